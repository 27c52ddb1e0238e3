/*
 * Asks WebViewActivity for three stored permissions before taking a portrait photo from the
 * camera. If every permission is granted, the activity's webViewMiddleman takes the photo, given
 * the activity and its isMenuNdid flag. A null report or any refusal calls
 * onCameraPermissionDenied instead.
 */
package com.cylatra.easyapp.android.ui.webview

import com.cylatra.library.android.kotlin.extension.requestPermissionList

import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease`

internal class TakePhotoFromCameraRunnable(
        private val webViewActivity: WebViewActivity) : Runnable {

    override fun run() {
        // The last callback continues the pending request through its token instead of pausing for
        // an explanation; a null token is skipped.
        webViewActivity.requestPermissionList(
                listOf(
                        `Deobfuscator$EasyApp$ProductionRelease`.getString(-27321285412091L),
                        `Deobfuscator$EasyApp$ProductionRelease`.getString(-27432954561787L),
                        `Deobfuscator$EasyApp$ProductionRelease`.getString(-27613343188219L)
                ), { report ->
            if (report != null && report.areAllPermissionsGranted()) {
                webViewActivity.webViewMiddleman.takePortraitPhotoFromCamera(
                        webViewActivity,
                        webViewActivity.isMenuNdid)
            } else {
                webViewActivity.onCameraPermissionDenied()
            }
        }, { _, token ->
            token?.continuePermissionRequest()
        })
    }
}
