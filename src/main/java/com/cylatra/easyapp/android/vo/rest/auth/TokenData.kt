package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The basic token returned by the log-in call.
 */
@Parcelize
data class TokenData(
    @SerializedName("token")
    var token: String?
) : Parcelable
