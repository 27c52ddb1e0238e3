/*
 * Carries two nullable strings that Gson fills from the stCode and stDesc JSON keys, and lets them
 * pass between Android components as a Parcelable.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VerifyChipIdDataInfo(
        @SerializedName(value = "stCode") var stCode: String?,
        @SerializedName(value = "stDesc") var stDesc: String?
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them, so swapping either side would
     * put stDesc into stCode.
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

    companion object CREATOR : Parcelable.Creator<VerifyChipIdDataInfo> {
        override fun createFromParcel(parcel: Parcel): VerifyChipIdDataInfo {
            return VerifyChipIdDataInfo(parcel)
        }

        override fun newArray(size: Int): Array<VerifyChipIdDataInfo?> {
            return arrayOfNulls(size)
        }
    }
}
