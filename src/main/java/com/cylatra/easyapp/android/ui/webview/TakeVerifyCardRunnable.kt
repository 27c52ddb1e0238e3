/*
 * Asks for three stored permissions. Once all are granted, webViewMiddleman captures a
 * verification card for the activity; a null report or any refusal calls onCameraPermissionDenied.
 */
package com.cylatra.easyapp.android.ui.webview

import com.cylatra.library.android.kotlin.extension.requestPermissionList

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease`

internal class TakeVerifyCardRunnable(
        private val webViewActivity: WebViewActivity) : Runnable {

    override fun run() {
        // The final callback continues the request at once through its token, so no explanation
        // step interrupts the flow.
        webViewActivity.requestPermissionList(
                listOf(
                        `Deobfuscator$EasyApp$ProductionRelease`.getString(-1070445298939L),
                        `Deobfuscator$EasyApp$ProductionRelease`.getString(-1182114448635L),
                        `Deobfuscator$EasyApp$ProductionRelease`.getString(-1362503075067L)
                ), { report ->
            if (report != null && report.areAllPermissionsGranted()) {
                webViewActivity.webViewMiddleman.takeVerifyCard(webViewActivity)
            } else {
                webViewActivity.onCameraPermissionDenied()
            }
        }, { _, token ->
            token?.continuePermissionRequest()
        })
    }
}
