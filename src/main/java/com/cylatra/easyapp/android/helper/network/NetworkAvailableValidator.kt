/*
 * Runs the body callback when the context reports an internet connection, otherwise the fallback;
 * a null callback skips that branch.
 */
package com.cylatra.easyapp.android.helper.network

import android.content.Context
import com.cylatra.library.android.kotlin.extension.isInternetConnected

class NetworkAvailableValidator(private val context: Context) {

    fun validate(body: (() -> Unit)? = null, fallback: (() -> Unit)?) {
        if (context.isInternetConnected()) {
            body?.invoke()
        } else {
            fallback?.invoke()
        }
    }
}
