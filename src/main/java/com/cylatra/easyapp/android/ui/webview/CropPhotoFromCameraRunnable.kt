/*
 * Starts the ID card photo flow by passing three permission strings to requestPermissionList. The
 * result goes to CropPhotoFromCameraPermissionListener, and rationale prompts go to
 * CropPhotoFromCameraRationale.
 */
package com.cylatra.easyapp.android.ui.webview

import com.cylatra.library.android.kotlin.extension.requestPermissionList
import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease`

internal class CropPhotoFromCameraRunnable(val activity: WebViewActivity): Runnable {
    override fun run() {
        activity.requestPermissionList(
            listOf(
                `Deobfuscator$EasyApp$ProductionRelease`.getString(-23284016153851L),
                `Deobfuscator$EasyApp$ProductionRelease`.getString(-23395685303547L),
                `Deobfuscator$EasyApp$ProductionRelease`.getString(-23576073929979L),
            ),
            CropPhotoFromCameraPermissionListener(this),
            CropPhotoFromCameraRationale
        )
    }
}
