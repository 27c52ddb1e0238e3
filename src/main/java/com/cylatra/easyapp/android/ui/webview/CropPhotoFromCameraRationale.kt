/*
 * Answers every rationale prompt by continuing the request at once without showing anything. A
 * null token makes it a no-op.
 */
package com.cylatra.easyapp.android.ui.webview

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest

internal object CropPhotoFromCameraRationale: (List<PermissionRequest>, PermissionToken?) -> Unit {
    override fun invoke(requests: List<PermissionRequest>, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }
}
