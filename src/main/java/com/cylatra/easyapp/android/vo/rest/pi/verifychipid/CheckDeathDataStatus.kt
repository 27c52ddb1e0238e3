/*
 * Holds a status code and a description, mapped from the JSON keys stCode and stDesc, and writes
 * them into a Parcel as two strings.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckDeathDataStatus(
    @SerializedName("stCode")
    var stCode: String?,
    @SerializedName("stDesc")
    var stDesc: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flags are needed because Parcel strings encode null themselves. CREATOR must
        // read the strings back in this same order.
        dest.writeString(stCode)
        dest.writeString(stDesc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckDeathDataStatus> = object :
            Parcelable.Creator<CheckDeathDataStatus> {
            override fun createFromParcel(source: Parcel): CheckDeathDataStatus =
                CheckDeathDataStatus(
                    source.readString(),
                    source.readString()
                )

            override fun newArray(size: Int): Array<CheckDeathDataStatus?> = arrayOfNulls(size)
        }
    }
}
