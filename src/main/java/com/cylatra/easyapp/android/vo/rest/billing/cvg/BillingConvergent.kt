/*
 * Holds one convergent billing record: nine nullable strings that Gson maps from JSON keys. Some
 * Kotlin names differ from their keys, for example "mobileNo" becomes mobileNumber. The record's
 * parcel form is just the nine strings in declaration order, with no flags or counts.
 * GetBillingConvergentData writes a list of these records back to back, so each record must read
 * exactly the strings it wrote.
 */
package com.cylatra.easyapp.android.vo.rest.billing.cvg

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BillingConvergent (
    @SerializedName("mobileNo") var mobileNumber: String? = null,
    @SerializedName("billAcctNo") var billAcctNumber: String? = null,
    @SerializedName("accountStatusCd") var accountStatus: String? = null,
    @SerializedName("proCodeMapping") var proCodeMapping: String? = null,
    @SerializedName("bill") var bill: String? = null,
    @SerializedName("billCycleDesc") var billCycleDesc: String? = null,
    @SerializedName("billingAddr") var billingAddress: String? = null,
    @SerializedName("billMedia") var billMedia: String? = null,
    @SerializedName("cvgFlag") var convergentFlag: String? = null
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes. A string written as null reads back as null,
     * so null fields survive the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * This field order is the contract with the Parcel constructor. Adding a property means adding
     * one write here and one read there at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileNumber)
        parcel.writeString(billAcctNumber)
        parcel.writeString(accountStatus)
        parcel.writeString(proCodeMapping)
        parcel.writeString(bill)
        parcel.writeString(billCycleDesc)
        parcel.writeString(billingAddress)
        parcel.writeString(billMedia)
        parcel.writeString(convergentFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BillingConvergent> {
        override fun createFromParcel(parcel: Parcel): BillingConvergent {
            return BillingConvergent(parcel)
        }

        override fun newArray(size: Int): Array<BillingConvergent?> {
            return arrayOfNulls(size)
        }
    }
}
