/*
 * Request for exchanging a private id and session token for an access token, sent with the
 * device's id and name. Any of the four fields may be null.
 */
package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BypassAccessTokenRequest(
    @SerializedName("privateId")
    var privateId: String?,
    @SerializedName("sessionToken")
    var sessionToken: String?,
    @SerializedName("deviceId")
    var deviceId: String?,
    @SerializedName("deviceName")
    var deviceName: String?
) : Parcelable
