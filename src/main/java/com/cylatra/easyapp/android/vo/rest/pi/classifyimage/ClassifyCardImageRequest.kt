/*
 * Holds the body of the card image classification call. Gson writes each property under its
 * SerializedName key, and the image itself travels as a base64 string in base64Image.
 */
package com.cylatra.easyapp.android.vo.rest.pi.classifyimage

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ClassifyCardImageRequest(
    @SerializedName("requestId")
    var requestId: String?,
    @SerializedName("requestFunc")
    var requestFunc: String?,
    @SerializedName("channel")
    var channel: String?,
    @SerializedName("base64Image")
    var base64Image: String?
) : Parcelable
