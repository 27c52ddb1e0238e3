/*
 * Top-level response carrying a result code, a description, a developer message and a nested
 * CheckDeathResultData under the JSON key data. writeToParcel writes the three strings, then a
 * presence int, then the nested fields, and CREATOR reads them in that order. A full round trip
 * descends through CheckDeathResultData to CheckDeathDataInfo and then CheckDeathDataStatus, with
 * each nullable nested level writing its own flag.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckDeathStatusReponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: CheckDeathResultData?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultCode)
        dest.writeString(resultDescription)
        dest.writeString(developerMessage)
        // Presence flag (1 = present, 0 = null) before the nested object
        val data = this.data
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckDeathStatusReponse> = object :
            Parcelable.Creator<CheckDeathStatusReponse> {
            // If this read order drifts from writeToParcel, every later value shifts, including
            // all of the nested objects' fields.
            override fun createFromParcel(source: Parcel): CheckDeathStatusReponse =
                CheckDeathStatusReponse(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) CheckDeathResultData.CREATOR.createFromParcel(source) else null
                )

            override fun newArray(size: Int): Array<CheckDeathStatusReponse?> = arrayOfNulls(size)
        }
    }
}
