/*
 * Wraps a base64 string into signature using two strings from ProductionRelease.getString. It
 * places that result inside a second pair to form the URL for loadUrl on the activity's content
 * WebView, then logs it.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.cylatra.easyapp.android.R

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class RetrieveSignatureRunnable(private val activity: WebViewActivity,
                                private val base64: String) : Runnable {
    override fun run() {
        val signature =
            ProductionRelease.getString(-2273036141819L) + base64 +
                ProductionRelease.getString(-2324575749371L)
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl(ProductionRelease.getString(-2380410324219L) + signature +
                ProductionRelease.getString(-2522144244987L))
        // The log shows the already wrapped signature, not the raw base64 value.
        Timber.d(ProductionRelease.getString(-2535029146875L) + signature +
            ProductionRelease.getString(-2676763067643L))
    }
}
