/*
 * Holds a status code and description, read from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckCardCidDataInfo(@SerializedName("stCode")
                                var stCode: String?,
                                @SerializedName("stDesc")
                                var stDesc: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CheckCardCidDataInfo> {
        override fun createFromParcel(parcel: Parcel): CheckCardCidDataInfo {
            return CheckCardCidDataInfo(parcel)
        }

        override fun newArray(size: Int): Array<CheckCardCidDataInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them, stCode then stDesc;
     * swapping either side would put each value into the other field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stCode)
        parcel.writeString(stDesc)
    }

    override fun describeContents(): Int {
        return 0
    }
}
