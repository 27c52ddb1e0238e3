/*
 * Models a response with a result code, a developer message and an optional nested
 * CheckCardCidResultData, filled by Gson and carried between Android components as a Parcelable.
 * The nested object is written inline after the two strings, behind an int flag that says whether
 * it is present.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckCardCidDataResponse(@SerializedName("resultCode")
                                    var resultCode: String?,
                                    @SerializedName("developerMessage")
                                    var developerMessage: String?,
                                    @SerializedName("result")
                                    var result: CheckCardCidResultData?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CheckCardCidDataResponse> {
        override fun createFromParcel(parcel: Parcel): CheckCardCidDataResponse {
            return CheckCardCidDataResponse(parcel)
        }

        override fun newArray(size: Int): Array<CheckCardCidDataResponse?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // A nonzero flag means writeToParcel wrote 1 and the result's own fields follow; 0
                // means result was null and nothing more was written for it.
                CheckCardCidResultData.CREATOR.createFromParcel(parcel)
            } else {
                null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(developerMessage)
        if (result != null) {
            parcel.writeInt(1);
            result!!.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
