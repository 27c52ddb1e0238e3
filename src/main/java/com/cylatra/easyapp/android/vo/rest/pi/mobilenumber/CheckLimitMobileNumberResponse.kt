/*
 * Holds the limit check reply as Gson reads it. The answer lives in data, whose flag gives the
 * limit state, so when data is null the answer is unknown rather than a pass.
 */
package com.cylatra.easyapp.android.vo.rest.pi.mobilenumber

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CheckLimitMobileNumberResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: CheckLimitMobileNumberData?
) : Parcelable
