package com.cylatra.easyapp.android.vo.rest.pi.prepaididentify

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Callers pass the values in this order; the image key is spelled as in the other identify
 * requests.
 */
@Parcelize
data class PrepaidIdentifyRequest(
    @SerializedName("cardNo")
    var cardNo: String?,
    @SerializedName("cardType")
    var cardType: String?,
    @SerializedName("mobileNo")
    var mobileNo: String?,
    @SerializedName("userId")
    var userId: String?,
    @SerializedName("channel")
    var channel: String?,
    @SerializedName("locationCode")
    var locationCode: String?,
    @SerializedName("idcardImage")
    var idCardImage: String?,
    @SerializedName("zipCode")
    var zipCode: String?
) : Parcelable
