/*
 * Delivers two base64 strings to the activity's content WebView in one loadUrl call.
 * base64SignatureWithCard and base64Signature are each wrapped in their own pair of strings from
 * ProductionRelease.getString. They are then joined, card version first, inside three more such
 * strings. The same layout is logged afterwards.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.cylatra.easyapp.android.R

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class RetrieveSignatureWithCardImagePairRunnable(
    private val activity: WebViewActivity,
    private val base64SignatureWithCard: String,
    private val base64Signature: String) : Runnable {
    override fun run() {
        // Each value is wrapped separately, so the two wrapped pieces can differ in their
        // surrounding text while sharing one outer URL.
        val signatureWithCard =
            ProductionRelease.getString(-29245430760699L) + base64SignatureWithCard +
                ProductionRelease.getString(-29296970368251L)
        val signature =
            ProductionRelease.getString(-29352804943099L) + base64Signature +
                ProductionRelease.getString(-29404344550651L)
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl(ProductionRelease.getString(-29460179125499L) + signatureWithCard +
                ProductionRelease.getString(-29657747621115L) + signature +
                ProductionRelease.getString(-29674927490299L))
        Timber.d(ProductionRelease.getString(-29687812392187L) + signatureWithCard +
            ProductionRelease.getString(-29885380887803L) + signature +
            ProductionRelease.getString(-29902560756987L))
    }
}
