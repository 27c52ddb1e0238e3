/*
 * Passes a base64 string to the activity's content WebView. run wraps it twice: first into
 * profileImage, then into the URL given to loadUrl, each time between strings from
 * ProductionRelease.getString. It then logs profileImage inside another pair of such strings.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.cylatra.easyapp.android.R

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class PhotoTakenRunnable(private val activity: WebViewActivity,
                         private val base64: String) : Runnable {
    override fun run() {
        val profileImage = ProductionRelease.getString(-30087244350715L) + base64 +
            ProductionRelease.getString(-30125899056379L)
        // The WebView is looked up by id on every run, so the activity's layout must already
        // contain a view with that id.
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl(ProductionRelease.getString(-30168848729339L) + profileImage +
                ProductionRelease.getString(-30297697748219L))
        Timber.d(ProductionRelease.getString(-30310582650107L) + profileImage +
            ProductionRelease.getString(-30439431668987L))
    }
}
