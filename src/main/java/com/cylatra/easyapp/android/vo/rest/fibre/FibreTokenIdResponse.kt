/*
 * Wraps a Gson-mapped reply with three nullable status strings and a non-null FibreTokenIdData,
 * and writes it to a Parcel as the strings in field order followed by the nested data.
 * createFromParcel must read in exactly that order and passes the tail to
 * FibreTokenIdData.CREATOR, so adding or reordering a field means changing both methods together.
 */
package com.cylatra.easyapp.android.vo.rest.fibre

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FibreTokenIdResponse(
    @SerializedName("resultCode") val resultCode: String?,
    @SerializedName("resultDescription") val resultDescription: String?,
    @SerializedName("developerMessage") val developerMessage: String?,
    @SerializedName("data") val data: FibreTokenIdData
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // The nested data is written inline with no presence flag because its type is non-null, so
        // the reader always expects the token string next.
        data.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FibreTokenIdResponse> {
            override fun createFromParcel(parcel: Parcel): FibreTokenIdResponse {
                return FibreTokenIdResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    FibreTokenIdData.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<FibreTokenIdResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
