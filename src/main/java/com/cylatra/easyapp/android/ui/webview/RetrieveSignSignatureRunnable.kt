/*
 * Delivers a base64 string to the activity's content WebView by placing it between two strings
 * from ProductionRelease.getString and calling loadUrl. It then logs the string wrapped in two
 * other such strings.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.cylatra.easyapp.android.R

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class RetrieveSignSignatureRunnable(private val activity: WebViewActivity,
                                    private val base64: String) : Runnable {
    override fun run() {
        // base64 is inserted as given, with no escaping or trimming.
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl(ProductionRelease.getString(-726847915259L) + base64 +
                ProductionRelease.getString(-885761705211L))
        Timber.d(ProductionRelease.getString(-898646607099L) + base64 +
            ProductionRelease.getString(-1057560397051L))

    }

}
