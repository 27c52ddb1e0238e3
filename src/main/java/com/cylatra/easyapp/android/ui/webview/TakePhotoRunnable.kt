/*
 * Asks for three stored permissions, then takes an ordinary photo of the given type through
 * webViewMiddleman, passing the activity and its isMenuNdid flag. A null report or any refused
 * permission calls onCameraPermissionDenied instead.
 */
package com.cylatra.easyapp.android.ui.webview

import com.cylatra.library.android.kotlin.extension.requestPermissionList

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease`

internal class TakePhotoRunnable(
        private val webViewActivity: WebViewActivity,
        private val type: String) : Runnable {

    override fun run() {
        // The type string is passed on unchanged; the final callback just continues the request
        // when it is given a token.
        webViewActivity.requestPermissionList(
                listOf(
                        `Deobfuscator$EasyApp$ProductionRelease`.getString(-30473791407355L),
                        `Deobfuscator$EasyApp$ProductionRelease`.getString(-30585460557051L),
                        `Deobfuscator$EasyApp$ProductionRelease`.getString(-30765849183483L)
                ), { report ->
            if (report != null && report.areAllPermissionsGranted()) {
                webViewActivity.webViewMiddleman.takeCommonPhoto(
                        webViewActivity,
                        type,
                        webViewActivity.isMenuNdid)
            } else {
                webViewActivity.onCameraPermissionDenied()
            }
        }, { _, token ->
            token?.continuePermissionRequest()
        })
    }
}
