/*
 * Models the server's reply to the news-read request: a result code, a description and a developer
 * message, plus an optional nested SendCommunicationNewsRead under the key data. Parceling writes
 * the three strings and then an int flag showing whether data follows, and reading consumes them
 * in that same order.
 */
package com.cylatra.easyapp.android.vo.rest.news

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SendCommunicationNewsReadResponse(
        @SerializedName("resultCode")
        val resultCode: String?,
        @SerializedName("resultDescription")
        val resultDescription: String?,
        @SerializedName("developerMessage")
        val developerMessage: String?,

        @SerializedName("data")
        val data: SendCommunicationNewsRead?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // presence flag, then the nested object's own fields
        if (data != null) {
            parcel.writeInt(1)
            // The nested fields are written inline right after the flag, so createFromParcel must
            // read them immediately after reading the flag.
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendCommunicationNewsReadResponse> {
        override fun createFromParcel(parcel: Parcel): SendCommunicationNewsReadResponse {
            // For example, a reply whose data is null writes three strings and then 0, so readInt
            // returns 0 and no nested read happens. A flag of 1 hands the parcel on to
            // SendCommunicationNewsRead's CREATOR.
            return SendCommunicationNewsReadResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) SendCommunicationNewsRead.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<SendCommunicationNewsReadResponse?> {
            return arrayOfNulls(size)
        }
    }
}
