/*
 * Wraps CommonTakePhotoData with a success flag; the camera helpers here set the flag to true on
 * every path that builds one.
 */
package com.cylatra.easyapp.android.helper.camera

data class CommonTakePhotoResult(
    var success: Boolean,
    var data: CommonTakePhotoData
)
