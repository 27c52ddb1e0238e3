package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Envelope of the user-login-info call.
 */
@Parcelize
data class AuthResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: UserInfoResponse?
) : Parcelable
