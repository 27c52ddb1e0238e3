package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Log-in body; the user name is also kept for the log-in result, so neither field is nullable.
 */
@Parcelize
data class AuthRequest(
    @SerializedName("username")
    var username: String,
    @SerializedName("password")
    var password: String
) : Parcelable
