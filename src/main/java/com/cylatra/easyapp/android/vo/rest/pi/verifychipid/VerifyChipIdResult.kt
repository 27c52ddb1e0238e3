/*
 * Wraps a nullable error flag and a VerifyChipIdDataInfo, both filled by Gson, and copies them
 * through a Parcel using writeValue for the flag and writeParcelable for the nested object, read
 * back in the same order.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VerifyChipIdResult(
        @SerializedName(value = "isError") var isError: Boolean?,
        @SerializedName(value = "dataInfo") var dataInfo: VerifyChipIdDataInfo?
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readParcelable(VerifyChipIdDataInfo::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isError)
        parcel.writeParcelable(dataInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyChipIdResult> {
        override fun createFromParcel(parcel: Parcel): VerifyChipIdResult {
            return VerifyChipIdResult(parcel)
        }

        override fun newArray(size: Int): Array<VerifyChipIdResult?> {
            return arrayOfNulls(size)
        }
    }
}
