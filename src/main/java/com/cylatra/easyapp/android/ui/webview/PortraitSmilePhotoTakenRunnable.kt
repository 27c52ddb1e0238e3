/*
 * Serialises a PortraitSmileCaptureResult to JSON with Gson and hands it to the activity's content
 * WebView. The JSON is appended to a string from ProductionRelease.getString and closed with a
 * literal ")". The same JSON is then logged.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.google.gson.Gson
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.ui.camera.PortraitSmileCaptureResult

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class PortraitSmilePhotoTakenRunnable(
    private val activity: WebViewActivity,
    private val portraitSmileCaptureResult: PortraitSmileCaptureResult) :
    Runnable {
    override fun run() {
        val profileImage = Gson().toJson(portraitSmileCaptureResult)
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl("${ProductionRelease.getString(-27029227635963L)}$profileImage)")
        Timber.d(ProductionRelease.getString(-27175256524027L) + profileImage + ")")
    }

}
