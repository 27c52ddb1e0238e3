/*
 * Wraps one base64 string into signature, between two strings from ProductionRelease.getString. It
 * embeds that result in the URL passed to loadUrl on the activity's content WebView, then logs
 * signature inside a further pair of such strings.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.cylatra.easyapp.android.R

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class RetrieveSignSignatureWithCardImageRunnable(
    private val activity: WebViewActivity,
    private val base64: String) : Runnable {
    override fun run() {
        val signature =
            ProductionRelease.getString(-28064314754299L) + base64 +
                ProductionRelease.getString(-28115854361851L)
        // Each run looks the WebView up again by id rather than holding a reference.
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl(ProductionRelease.getString(-28171688936699L) + signature +
                ProductionRelease.getString(-28386437301499L))
        Timber.d(ProductionRelease.getString(-28399322203387L) + signature +
            ProductionRelease.getString(-28614070568187L))
    }

}
