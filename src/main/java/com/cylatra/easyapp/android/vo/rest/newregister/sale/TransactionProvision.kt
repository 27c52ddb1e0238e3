/*
 * Carries one provisioning result as seven nullable strings: service name, status code and
 * description, order number, error message, request and issue date. Gson fills them from the JSON
 * keys in @SerializedName, and the class is Parcelable so it can move between Android components.
 * Serialization is seven writeString calls in declaration order, which the Parcel constructor
 * reads back in the same order.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionProvision(

    @SerializedName("serviceName")
    val serviceName: String?,

    @SerializedName("statusCode")
    val statusCode: String?,

    @SerializedName("orderNo")
    val orderNo: String?,

    @SerializedName("errorMesage")
    val errorMessage: String?,

    @SerializedName("request")
    val request: String?,

    @SerializedName("issueDate")
    val issueDate: String?,

    @SerializedName("statusDesc")
    val statusDesc: String?
) : Parcelable {

    /**
     * The read order must match writeToParcel, because swapping two reads silently swaps those
     * fields' values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {}

    /**
     * No presence flags are needed, since writeString and readString handle null strings
     * themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceName)
        parcel.writeString(statusCode)
        parcel.writeString(orderNo)
        parcel.writeString(errorMessage)
        parcel.writeString(request)
        parcel.writeString(issueDate)
        parcel.writeString(statusDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the hook Android uses to rebuild instances, and newArray gives an all-null array.
     */
    companion object CREATOR : Parcelable.Creator<TransactionProvision> {
        override fun createFromParcel(parcel: Parcel): TransactionProvision {
            return TransactionProvision(parcel)
        }

        override fun newArray(size: Int): Array<TransactionProvision?> {
            return arrayOfNulls(size)
        }
    }
}
