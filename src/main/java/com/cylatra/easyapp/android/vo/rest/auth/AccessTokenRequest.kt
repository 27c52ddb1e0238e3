package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Not a body: basicToken goes to the token query and userName is kept for the access token result.
 */
@Parcelize
data class AccessTokenRequest(
    @SerializedName("basicToken")
    var basicToken: String,
    @SerializedName("userName")
    var userName: String
) : Parcelable
