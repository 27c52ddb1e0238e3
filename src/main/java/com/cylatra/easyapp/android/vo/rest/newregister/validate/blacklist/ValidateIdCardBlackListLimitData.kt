package com.cylatra.easyapp.android.vo.rest.newregister.validate.blacklist

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The default lets the repository build an empty one when the response has no data.
 */
@Parcelize
data class ValidateIdCardBlackListLimitData(
    @SerializedName("flag")
    var flag: String? = null
) : Parcelable
