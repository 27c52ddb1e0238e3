/*
 * Wraps a login URL carrying tokenId into a deep-link Uri, URL-encoding it as UTF-8 so it stays a
 * single data parameter.
 */
package com.cylatra.easyapp.android.util

import android.net.Uri
import java.net.URLEncoder

class FibreUtility {

    fun getFibreAppUrlScheme(tokenId: String): Uri {
        val data =
            "https://account.example/api/auth/login?tokenID=$tokenId&redirectURL=https://account.example/fibre"
        val urlScheme = "https://gotofbb?data=${URLEncoder.encode(data, "utf-8")}"
        return Uri.parse(urlScheme)
    }
}
