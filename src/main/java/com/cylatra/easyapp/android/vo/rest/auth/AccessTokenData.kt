/*
 * Holds the access token and refresh token from the access-token call's data field. Both can be
 * null when the JSON does not include them.
 */
package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccessTokenData(
    @SerializedName("accessToken")
    var accessToken: String?,
    @SerializedName("refreshToken")
    var refreshToken: String?
) : Parcelable
