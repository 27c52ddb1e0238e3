/*
 * Carries a nullable code and a non-null description under Gson names, and copies both strings
 * through a Parcel in a fixed order. CREATOR rebuilds instances from that order.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionStatus(

    @field:SerializedName("code")
    val code: String?,

    @field:SerializedName("description")
    val description: String

) : Parcelable {
    /**
     * The `!!` throws if the second string read is null. A parcel written by writeToParcel always
     * holds a non-null description there, because the property's type forbids null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransactionStatus> {
        override fun createFromParcel(parcel: Parcel): TransactionStatus {
            return TransactionStatus(parcel)
        }

        override fun newArray(size: Int): Array<TransactionStatus?> {
            return arrayOfNulls(size)
        }
    }
}
