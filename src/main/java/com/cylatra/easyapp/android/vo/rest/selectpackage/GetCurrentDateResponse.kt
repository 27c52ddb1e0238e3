/*
 * Carries a server result code, a description, a developer message and a data value, all as
 * nullable strings mapped by Gson, and moves them through a Parcel.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetCurrentDateResponse(
        @SerializedName("resultCode")
        var resultCode: String?,
        @SerializedName("resultDescription")
        var resultDescription: String?,
        @SerializedName("developerMessage")
        var developerMessage: String?,
        @SerializedName("data")
        var data: String?) : Parcelable {
    /**
     * Reads the four strings in the same order writeToParcel writes them. Nothing in the Parcel
     * tags the values, so swapping any two lines on either side would mix up fields on restore.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetCurrentDateResponse> {
        override fun createFromParcel(parcel: Parcel): GetCurrentDateResponse {
            return GetCurrentDateResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetCurrentDateResponse?> {
            return arrayOfNulls(size)
        }
    }

}
