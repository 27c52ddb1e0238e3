/*
 * Holds the two strings that Gson maps from the JSON keys res and desc, and lets Android pass them
 * between components through a Parcel.
 */
package com.cylatra.easyapp.android.vo.rest.pi.activatenumber

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ActivateFirstTimeData(
    @SerializedName("res") var result: String?,
    @SerializedName("desc") var description: String?
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them, result then description; changing
     * either order would swap the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(result)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActivateFirstTimeData> {
        override fun createFromParcel(parcel: Parcel) = ActivateFirstTimeData(parcel)
        override fun newArray(size: Int): Array<ActivateFirstTimeData?> = arrayOfNulls(size)
    }
}
