/*
 * Logs the screen value, then calls loadUrl on the activity's content WebView. The URL is screen
 * placed between two strings from ProductionRelease.getString. The runnable keeps no state beyond
 * its two constructor values.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.cylatra.easyapp.android.R

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class NativeBackRunnable(private val activity: WebViewActivity,
                         private val screen: String) : Runnable {
    override fun run() {
        Timber.d(ProductionRelease.getString(-2023928038651L) + screen +
            ProductionRelease.getString(-2135597188347L))
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl(ProductionRelease.getString(-2148482090235L) + screen +
                ProductionRelease.getString(-2260151239931L))

    }
}
