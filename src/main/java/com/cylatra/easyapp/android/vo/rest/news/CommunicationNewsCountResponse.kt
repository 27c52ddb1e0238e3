/*
 * Wraps a count result in the usual envelope of result code, description and developer message,
 * with the counts as an optional nested object. Parcelling writes the three strings, then an int
 * flag, then the nested count's two ints only when it is present, and the Parcel constructor
 * undoes the same sequence.
 */
package com.cylatra.easyapp.android.vo.rest.news

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CommunicationNewsCountResponse(
        @SerializedName("resultCode") val resultCode: String?,
        @SerializedName("resultDescription") val resultDescription: String?,
        @SerializedName("developerMessage") val developerMessage: String?,
        @SerializedName("data") val data: CommunicationNewsCount?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) CommunicationNewsCount.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // The flag must come before the nested fields because the reader checks it before deciding
        // whether to read them.
        data?.let {
            parcel.writeInt(1)
            data.writeToParcel(parcel,0)
        }?:run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunicationNewsCountResponse> {
            override fun createFromParcel(source: Parcel): CommunicationNewsCountResponse {
                return CommunicationNewsCountResponse(source)
            }

            override fun newArray(size: Int): Array<CommunicationNewsCountResponse?> {
                return arrayOfNulls(size)
            }
        }
    }


}
