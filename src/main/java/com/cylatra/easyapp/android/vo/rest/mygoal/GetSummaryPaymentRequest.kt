/*
 * Holds the four string parameters of a summary-payment request, with Gson names such as
 * month_date and criteria_type, and parcels them as four plain strings in a fixed order.
 */
package com.cylatra.easyapp.android.vo.rest.mygoal

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetSummaryPaymentRequest(
    @SerializedName("identify")
    var identify: String?,
    @SerializedName("month_date")
    var monthDate: String?,
    @SerializedName("criteria_type")
    var criteriaType: String?,
    @SerializedName("role_area")
    var roleArea: String?
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes; because every field is a String, a reordered
     * line would silently swap values rather than fail.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so no presence flag is needed for these fields.
        parcel.writeString(identify)
        parcel.writeString(monthDate)
        parcel.writeString(criteriaType)
        parcel.writeString(roleArea)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSummaryPaymentRequest> {
        override fun createFromParcel(parcel: Parcel): GetSummaryPaymentRequest {
            return GetSummaryPaymentRequest(parcel)
        }

        override fun newArray(size: Int): Array<GetSummaryPaymentRequest?> {
            return arrayOfNulls(size)
        }
    }

}
