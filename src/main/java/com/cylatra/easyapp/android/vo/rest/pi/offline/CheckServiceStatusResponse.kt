/*
 * Holds the service status reply as Gson reads it. The online flag lies two levels down, at
 * data.resp.isOnline, and either of those levels may be null.
 */
package com.cylatra.easyapp.android.vo.rest.pi.offline

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CheckServiceStatusResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: CheckServiceStatusData?
) : Parcelable
