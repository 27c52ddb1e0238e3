/*
 * Builds a deep link Uri whose data query parameter holds a login URL. That URL carries an
 * encrypted token made from the request's location and ASC codes, plus a fixed redirect.
 */
package com.cylatra.easyapp.android.domain.menu

import android.net.Uri
import com.cylatra.easyapp.android.util.UrlUtil
import com.cylatra.easyapp.android.vo.ui.fibre.GetFibreDeepLinkRequest
import com.cylatra.library.boilerx.domain.core.UseCase
import java.net.URLEncoder
import timber.log.Timber

class GetFibreDeepLinkUseCase(private val urlUtil: UrlUtil) : UseCase<GetFibreDeepLinkRequest, Uri>() {

    override fun execute(parameters: GetFibreDeepLinkRequest): Uri {

        val url = "https://partner-portal.example/api/auth/login?tokenID=" + urlUtil.getEncryptToken(parameters.locationCode, parameters.ascCode, null) + "&redirectURL=https://partner-portal.example/home-fibre"
        // The whole inner URL is encoded once, so its own ?, & and = characters stay inside the
        // outer data parameter.
        val encoded = URLEncoder.encode(url, "utf-8")
        // The encoded data carries the login token, so it is kept out of the log
        Timber.e("DEBUG_FIBRE: https://gotofbb")
        val uri = Uri.parse("https://gotofbb?data=$encoded")
        return uri
    }
}
