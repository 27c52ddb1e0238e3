/*
 * Reacts to the outcome of the permission request that CropPhotoFromCameraRunnable starts.
 */
package com.cylatra.easyapp.android.ui.webview

import com.karumi.dexter.MultiplePermissionsReport

internal class CropPhotoFromCameraPermissionListener(private val runnable: CropPhotoFromCameraRunnable): (MultiplePermissionsReport?) -> Unit {
    override fun invoke(report: MultiplePermissionsReport?) {
        // A null report or any refused permission sends control to the denial handler, so the ID
        // card camera opens only when every requested permission is granted.
        if (report != null && report.areAllPermissionsGranted()) {
            runnable.activity.webViewMiddleman.takeIdCardPhotoFromCamera(runnable.activity)
        } else{
            runnable.activity.onCameraPermissionDenied()
        }
    }
}
