package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * First log-in body; callers pass the values in this order.
 */
@Parcelize
data class BypassLogInRequest(
    @SerializedName("email")
    var email: String?,
    @SerializedName("deviceId")
    var deviceId: String?,
    @SerializedName("deviceName")
    var deviceName: String?,
    @SerializedName("udid")
    var udid: String?,
    @SerializedName("userLevel")
    var userLevel: String?,
    @SerializedName("ascCode")
    var ascCode: String?,
    @SerializedName("role")
    var role: String?,
    @SerializedName("locationCode")
    var locationCode: String?
) : Parcelable
