/*
 * Parcelable pair of non-null CameraResult values for the ID card photo and profile.
 */
package com.cylatra.easyapp.android.vo.ui.camera

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ScanIdCardPhotoResult(
    var idCardPhotoResult: CameraResult,
    var idCardProfileResult: CameraResult
) : Parcelable
