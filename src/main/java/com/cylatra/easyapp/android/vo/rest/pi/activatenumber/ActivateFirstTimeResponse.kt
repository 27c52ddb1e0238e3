/*
 * Wraps a result code, a result description, a developer message and a nested
 * ActivateFirstTimeData object read from JSON by Gson. Parceling writes the three strings and then
 * the nested object. The Parcel constructor reads them back in that order and hands the nested
 * part to ActivateFirstTimeData's own CREATOR.
 */
package com.cylatra.easyapp.android.vo.rest.pi.activatenumber

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ActivateFirstTimeResponse(
    @SerializedName("resultCode") var resultCode: String?,
    @SerializedName("resultDescription") var resultDescription: String?,
    @SerializedName("developerMessage") var developerMessage: String?,
    @SerializedName("data") var data: ActivateFirstTimeData?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ActivateFirstTimeData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActivateFirstTimeResponse> {
        override fun createFromParcel(parcel: Parcel) = ActivateFirstTimeResponse(parcel)
        override fun newArray(size: Int): Array<ActivateFirstTimeResponse?> = arrayOfNulls(size)
    }
}
