/*
 * Sends two base64 strings to the activity's content WebView in one loadUrl call. Each string is
 * first wrapped in its own pair of strings from ProductionRelease.getString. The two results are
 * then joined inside three more such strings, and the whole line is logged.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.cylatra.easyapp.android.R

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class RetrieveSignSignatureWithCardImagePairRunnable(
    private val activity: WebViewActivity,
    private val base64SignSignatureWithCard: String,
    private val base64SignSignature: String) : Runnable {
    override fun run() {
        val signSignatureWithCard =
            ProductionRelease.getString(-34472405959931L) + base64SignSignatureWithCard +
                ProductionRelease.getString(-34523945567483L)
        val signSignature =
            ProductionRelease.getString(-34579780142331L) + base64SignSignature +
                ProductionRelease.getString(-34631319749883L)
        // signSignatureWithCard is always placed before signSignature. The log that follows keeps
        // the same order, using its own separators.
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl(ProductionRelease.getString(-34687154324731L) + signSignatureWithCard +
                ProductionRelease.getString(-34901902689531L) + signSignature +
                ProductionRelease.getString(-34919082558715L))
        Timber.d(ProductionRelease.getString(-34931967460603L) + signSignatureWithCard +
            ProductionRelease.getString(-35146715825403L) + signSignature +
            ProductionRelease.getString(-35163895694587L))
    }
}
