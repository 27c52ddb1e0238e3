/*
 * Carries the zip codes that the lookup returned as a list of strings, or null when the key is
 * absent.
 */
package com.cylatra.easyapp.android.vo.rest.pi.zipcode

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GetZipCodeListData(
    @SerializedName("zipCodeList")
    var zipCodeList: List<String>?
) : Parcelable
