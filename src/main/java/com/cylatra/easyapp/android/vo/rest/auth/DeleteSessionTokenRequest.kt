package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Not a body: the three values go to the delete call's query parameters.
 */
@Parcelize
data class DeleteSessionTokenRequest(
    @SerializedName("appName")
    var appName: String?,
    @SerializedName("privateId")
    var privateId: String?,
    @SerializedName("sessionToken")
    var sessionToken: String?
) : Parcelable
