/*
 * Wraps one base64 string into signature between two strings from ProductionRelease.getString.
 * That result is placed inside another pair to build the URL given to loadUrl on the activity's
 * content WebView. The wrapped signature is logged last.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.cylatra.easyapp.android.R

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class RetrieveSignatureWithCardImageRunnable(private val activity: WebViewActivity,
                                             private val base64: String) : Runnable {
    override fun run() {
        val signature =
            ProductionRelease.getString(-25594708559099L) + base64 +
                ProductionRelease.getString(-25646248166651L)
        // The WebView is fetched by id each time run executes, so it must exist in the current
        // layout.
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl(ProductionRelease.getString(-25702082741499L) + signature +
                ProductionRelease.getString(-25899651237115L))
        Timber.d(ProductionRelease.getString(-25912536139003L) + signature +
            ProductionRelease.getString(-26110104634619L))
    }
}
