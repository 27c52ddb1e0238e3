/*
 * Result of saving a location. isSuccess can be null, so a missing flag counts as neither true nor
 * false.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SaveLatLngResponseData(
    @SerializedName("isSuccess")
    var isSuccess: Boolean?
) : Parcelable
