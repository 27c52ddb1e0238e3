/*
 * Top-level response with a result code, result description, developer message and an optional
 * CheckCardCidDataResponse under the "data" key, which in turn nests CheckCardCidResultData and
 * then CheckCardCidDataInfo. Gson fills the whole tree from JSON. For parceling, each level writes
 * its own strings, then a presence flag, then its child's fields, so a single Parcel holds the
 * full tree as one flat sequence.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckCardCidResponse(@SerializedName("resultCode")
                                var resultCode: String?,
                                @SerializedName("resultDescription")
                                var resultDescription: String?,
                                @SerializedName("developerMessage")
                                var developerMessage: String?,
                                @SerializedName("data")
                                var data: CheckCardCidDataResponse?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CheckCardCidResponse> {
        override fun createFromParcel(parcel: Parcel): CheckCardCidResponse {
            return CheckCardCidResponse(parcel)
        }

        override fun newArray(size: Int): Array<CheckCardCidResponse?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                CheckCardCidDataResponse.CREATOR.createFromParcel(parcel)
            } else {
                null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Writes 1 and then the child's fields, or only 0, so the reading constructor can tell
        // whether a nested object follows.
        if (data != null) {
            parcel.writeInt(1);
            data!!.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
