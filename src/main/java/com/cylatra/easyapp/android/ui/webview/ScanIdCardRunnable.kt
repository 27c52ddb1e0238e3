/*
 * Serialises a CardCaptureResult to JSON with Gson and hands it to the activity's content WebView
 * through loadUrl. The JSON is appended to a string from ProductionRelease.getString and closed
 * with a literal ")". It is then logged.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.google.gson.Gson
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.ui.camera.CardCaptureResult

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class ScanIdCardRunnable(private val activity: WebViewActivity,
                         private val cardCaptureResult: CardCaptureResult) : Runnable {
    override fun run() {
        // scanIdCardResult is only another reference to cardCaptureResult; nothing is converted
        // before serialising.
        val scanIdCardResult = cardCaptureResult
        val result = Gson().toJson(scanIdCardResult)
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl("${ProductionRelease.getString(-27789436847355L)}$result)")
        Timber.d(ProductionRelease.getString(-27926875800827L) + result + ")")
    }
}
