package com.cylatra.easyapp.android.vo.rest.pi.zipcode

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Not a body: the three values go to the zip code query parameters.
 */
@Parcelize
data class GetZipCodeRequest(
    @SerializedName("provinceId")
    var provinceId: String?,
    @SerializedName("amphurName")
    var amphurName: String?,
    @SerializedName("tumbolName")
    var tumbolName: String?
) : Parcelable
