package com.cylatra.easyapp.android.vo.rest.sim

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Not a body: the values go to the verify query parameters.
 */
@Parcelize
data class VerifySimRequest(
    @SerializedName("serialNumber")
    var serialNumber: String?,
    @SerializedName("locationCode")
    var locationCode: String?,
    @SerializedName("channel")
    var channel: String?
) : Parcelable
