/*
 * Serialises a PortraitCaptureResult to JSON with Gson and sends it to the content WebView through
 * loadUrl, then logs it. Only when activity.isMenuNdid is true does it go on to
 * webViewMiddleman.takePortraitSmilePhotoFromCamera. In that mode the smile capture always starts
 * after the portrait JSON has been passed to loadUrl.
 */
package com.cylatra.easyapp.android.ui.webview

import android.webkit.WebView

import com.google.gson.Gson
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.ui.camera.PortraitCaptureResult

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as ProductionRelease

import timber.log.Timber

class PortraitPhotoTakenRunnable(private val activity: WebViewActivity,
                                 private val portraitCaptureResult: PortraitCaptureResult) :
    Runnable {
    override fun run() {
        val profileImage = Gson().toJson(portraitCaptureResult)
        activity.findViewById<WebView>(R.id.easyapp_web_view_web_view_content)
            .loadUrl("${ProductionRelease.getString(-26122989536507L)}$profileImage)")
        Timber.d(ProductionRelease.getString(-26247543588091L) + profileImage + ")")
        if (activity.isMenuNdid) {
            activity.webViewMiddleman.takePortraitSmilePhotoFromCamera(activity)
        }
    }
}
