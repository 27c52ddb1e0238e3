/*
 * Session details from the first log-in: the private and public ids, the session token and its
 * expiry time as a string, and the device id and model.
 */
package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BypassLogInData(
    @SerializedName("privateId")
    var privateId: String?,
    @SerializedName("token")
    var token: String?,
    @SerializedName("expiryTime")
    var expiryTime: String?,
    @SerializedName("publicId")
    var publicId: String?,
    @SerializedName("deviceId")
    var deviceId: String?,
    @SerializedName("deviceModel")
    var deviceModel: String?
) : Parcelable
