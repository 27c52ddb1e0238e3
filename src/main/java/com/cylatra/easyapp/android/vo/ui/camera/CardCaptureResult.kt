/*
 * Parcelable holder for two nullable strings, idCardImage and idCardProfile, with parceling
 * generated by @Parcelize.
 */
package com.cylatra.easyapp.android.vo.ui.camera

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CardCaptureResult(
    var idCardImage: String?,
    var idCardProfile: String?
) : Parcelable
