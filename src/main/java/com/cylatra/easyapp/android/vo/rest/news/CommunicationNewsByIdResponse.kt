/*
 * Carries a REST reply envelope (result code, description, developer message and an optional list
 * of news items) that Gson fills from JSON and that Android passes between components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and CREATOR routes unparcelling to that constructor.
 */
package com.cylatra.easyapp.android.vo.rest.news

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CommunicationNewsByIdResponse(
        @SerializedName("resultCode") val resultCode: String?,
        @SerializedName("resultDescription") val resultDescription: String?,
        @SerializedName("developerMessage") val developerMessage: String?,
        @SerializedName("data") val data: List<CommunicationNews>?
) : Parcelable {
    /**
     * A zero flag yields a null list, while an empty list is written with flag 1 and size 0 and
     * comes back as an empty list, not null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            // presence flag, then item count, then the items
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<CommunicationNews>(size).apply {
                    repeat(size) { add(CommunicationNews.CREATOR.createFromParcel(parcel) as CommunicationNews) }
                }
            } else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        data?.let {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            // Here data names each item, shadowing the list property, and each item writes itself
            // with flags 0.
            for (data in it) {
                data.writeToParcel(parcel,0)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunicationNewsByIdResponse> {
            override fun createFromParcel(source: Parcel): CommunicationNewsByIdResponse {
                return CommunicationNewsByIdResponse(source)
            }

            override fun newArray(size: Int): Array<CommunicationNewsByIdResponse?> {
                return arrayOfNulls(size)
            }
        }
    }


}
