package com.cylatra.easyapp.android.vo.rest.pi.saveimage

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Callers pass the values in this order; both images are base64 strings.
 */
@Parcelize
data class SaveImageFaceRecogRequest(
    @SerializedName("customerId")
    var customerId: String?,
    @SerializedName("mobileNo")
    var mobileNo: String?,
    @SerializedName("channel")
    var channel: String?,
    @SerializedName("base64Card")
    var base64Card: String?,
    @SerializedName("base64Face")
    var base64Face: String?
) : Parcelable
