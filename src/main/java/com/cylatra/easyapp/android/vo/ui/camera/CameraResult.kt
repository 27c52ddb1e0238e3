/*
 * Parcelable holder for a nullable filename, an orientation and two heights that default to zero.
 */
package com.cylatra.easyapp.android.vo.ui.camera

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CameraResult(
    var filename: String?,
    var orientation: Int,
    var heightFace: Int = 0,
    var heightViewTop: Int = 0
) : Parcelable
