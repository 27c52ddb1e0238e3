/*
 * Models a summary-payment payload: a nullable status, code, message and nested object value, with
 * Gson field names set by @SerializedName, and makes it Parcelable. The Parcel constructor must
 * read back exactly the sequence writeToParcel emits: status flag and value, code, message, then
 * the object-value flag and its contents. Nested contents are parcelled by
 * SummaryPaymentObjectValue itself.
 */
package com.cylatra.easyapp.android.vo.rest.mygoal

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetSummaryPaymentData(
    @SerializedName("status")
    var status: Boolean?,
    @SerializedName("code")
    var code: String?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("objectValue")
    var objectValue: SummaryPaymentObjectValue?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) SummaryPaymentObjectValue.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag
        val status = this.status
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (status) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(code)
        parcel.writeString(message)
        val objectValue = this.objectValue
        if (objectValue != null) {
            parcel.writeInt(1)
            // Only the contents go here; the constructor consumes the presence flag written just
            // above before delegating to CREATOR.
            objectValue.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSummaryPaymentData> {
        override fun createFromParcel(parcel: Parcel): GetSummaryPaymentData {
            return GetSummaryPaymentData(parcel)
        }

        override fun newArray(size: Int): Array<GetSummaryPaymentData?> {
            return arrayOfNulls(size)
        }
    }
}
