package com.cylatra.easyapp.android.vo.rest.pi.mobilenumber

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A flag of "N" means the number limit is reached.
 */
@Parcelize
data class CheckLimitMobileNumberData(
    @SerializedName("flag")
    var flag: String?,
    @SerializedName("message")
    var message: String?
) : Parcelable
