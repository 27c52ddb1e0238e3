package com.cylatra.easyapp.android.vo.rest.newregister.image

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Callers pass the values in this order.
 */
@Parcelize
data class SaveNewRegistrationImageRequest(
    @SerializedName("createUserID")
    var createUserID: String?,
    @SerializedName("locationCode")
    var locationCode: String?,
    @SerializedName("IdCardType")
    var IdCardType: String?,
    @SerializedName("cardId")
    var cardId: String?,
    @SerializedName("mobileNumber")
    var mobileNumber: String?,
    @SerializedName("cardImage")
    var cardImage: String?,
    @SerializedName("faceImage")
    var faceImage: String?,
    @SerializedName("referenceID")
    var referenceID: String?,
    @SerializedName("appName")
    var appName: String?
) : Parcelable
