/*
 * Holds a SIM-type result's network subtype and location. Gson fills it from the JSON keys named
 * in the annotations, and Android components pass it to each other as a Parcelable.
 */
package com.cylatra.easyapp.android.vo.rest.pi.simtype

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetSimTypeData(
        @SerializedName("subNetworkType")       var subNetworkType: String?,
        @SerializedName("mobileLocation")       var mobileLocation: String?
): Parcelable {
    /**
     * Reads in the same order that writeToParcel writes, subNetworkType then mobileLocation; both
     * are strings, so a swapped order would go unnoticed.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subNetworkType)
        parcel.writeString(mobileLocation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSimTypeData> {
        override fun createFromParcel(parcel: Parcel): GetSimTypeData {
            return GetSimTypeData(parcel)
        }

        override fun newArray(size: Int): Array<GetSimTypeData?> {
            return arrayOfNulls(size)
        }
    }
}
