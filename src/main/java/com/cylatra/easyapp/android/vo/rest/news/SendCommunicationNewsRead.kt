/*
 * Holds a news-read record that Gson maps from the JSON keys _id, newsId, userId and updateDate,
 * and that Android can pass between components as a Parcelable. writeToParcel and the CREATOR's
 * createFromParcel must handle the four strings in the same order, because a parcel carries values
 * by position, not by name.
 */
package com.cylatra.easyapp.android.vo.rest.news

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SendCommunicationNewsRead(
        @SerializedName("_id")
        var id: String?,
        @SerializedName("newsId")
        var newsId: String?,
        @SerializedName("userId")
        var userId: String?,
        @SerializedName("updateDate")
        var updateDate: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(newsId)
        parcel.writeString(userId)
        parcel.writeString(updateDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendCommunicationNewsRead> {
        /**
         * Reads the strings back into id, newsId, userId and updateDate in that order, so adding a
         * field means changing both this and writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): SendCommunicationNewsRead {
            return SendCommunicationNewsRead(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SendCommunicationNewsRead?> {
            return arrayOfNulls(size)
        }
    }
}
