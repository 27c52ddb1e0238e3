/*
 * Serialises a CommonTakePhotoResult with Gson, sends it to the activity's content WebView and
 * logs it. It then passes the image from its data to
 * activity.cardOcrViewModel.getCardOcrRawresponse, so loadUrl is always issued before that call.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.google.gson.Gson
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.helper.camera.CommonTakePhotoResult

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class ScanVerifyCardCompletedRunnable(private val activity: WebViewActivity,
                                      private val commonTakePhotoResult: CommonTakePhotoResult) :
    Runnable {
    override fun run() {
        val result = Gson().toJson(commonTakePhotoResult)
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl("${ProductionRelease.getString(-28639840371963L)}$result)")
        Timber.d(ProductionRelease.getString(-28777279325435L) + result + ")")
        activity.cardOcrViewModel.getCardOcrRawresponse(commonTakePhotoResult.data.image)
    }
}
