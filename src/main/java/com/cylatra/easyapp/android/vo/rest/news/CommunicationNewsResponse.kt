/*
 * Carries a news list reply: three status strings plus an optional list of news items, named for
 * Gson as resultCode, resultDescription, developerMessage and data. It moves between components as
 * a Parcelable. writeToParcel emits the strings, then a presence flag, a count and each item, and
 * the Parcel constructor consumes them in that order through CommunicationNews.CREATOR.
 */
package com.cylatra.easyapp.android.vo.rest.news

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CommunicationNewsResponse(
        @SerializedName("resultCode") val resultCode: String?,
        @SerializedName("resultDescription") val resultDescription: String?,
        @SerializedName("developerMessage") val developerMessage: String?,
        @SerializedName("data") val data: List<CommunicationNews>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            // presence flag, then item count, then the items
            if (parcel.readInt() != 0) {
                // The size read here sets both the ArrayList capacity and how many items are
                // unparcelled, so it must equal the count that writeToParcel wrote.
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
            // The loop variable shadows the data property and refers to each item in turn.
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
        val CREATOR = object : Parcelable.Creator<CommunicationNewsResponse> {
            override fun createFromParcel(source: Parcel): CommunicationNewsResponse {
                return CommunicationNewsResponse(source)
            }

            override fun newArray(size: Int): Array<CommunicationNewsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }


}
