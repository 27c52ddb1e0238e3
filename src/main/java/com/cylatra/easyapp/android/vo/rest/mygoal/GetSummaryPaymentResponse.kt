/*
 * Wraps a summary-payment reply: three result strings plus an optional GetSummaryPaymentData, all
 * named for Gson. Parcelling writes the three strings, then a flag, then the nested data through
 * its own writeToParcel. The constructor undoes that in the same order, so any field change must
 * be mirrored in both.
 */
package com.cylatra.easyapp.android.vo.rest.mygoal

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetSummaryPaymentResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: GetSummaryPaymentData?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) GetSummaryPaymentData.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Nullable data is prefixed with a presence flag
        val data = this.data
        if (data != null) {
            parcel.writeInt(1)
            // Flags are passed as 0 rather than forwarded.
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSummaryPaymentResponse> {
        override fun createFromParcel(parcel: Parcel): GetSummaryPaymentResponse {
            return GetSummaryPaymentResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetSummaryPaymentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
