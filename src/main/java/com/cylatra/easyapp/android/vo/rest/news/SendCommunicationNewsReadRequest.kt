/*
 * Carries the body of a request that marks a news item as read: an operation string plus user and
 * news ids, which Gson serializes under the same key names. It is also Parcelable, so
 * writeToParcel and createFromParcel must agree on the order operation, userId, newsId.
 */
package com.cylatra.easyapp.android.vo.rest.news

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SendCommunicationNewsReadRequest(
        @SerializedName("operation")
        var operation: String?,
        @SerializedName("userId")
        var userId: String?,
        @SerializedName("newsId")
        var newsId: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(operation)
        parcel.writeString(userId)
        parcel.writeString(newsId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendCommunicationNewsReadRequest> {
        override fun createFromParcel(parcel: Parcel): SendCommunicationNewsReadRequest {
            // Null fields survive the round trip, because Parcel's writeString and readString both
            // accept null.
            return SendCommunicationNewsReadRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SendCommunicationNewsReadRequest?> {
            return arrayOfNulls(size)
        }
    }
}
