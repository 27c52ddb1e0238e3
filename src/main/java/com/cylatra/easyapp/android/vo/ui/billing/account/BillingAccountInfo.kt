/*
 * Carries eleven nullable text fields describing a billing account so it can be passed between
 * Android components as a Parcelable. writeToParcel writes every field as a string in declaration
 * order, and CREATOR.createFromParcel reads them back by position in the same order. The two
 * sequences must stay aligned: adding, removing or reordering a field on one side only shifts each
 * later value into the wrong property.
 */
package com.cylatra.easyapp.android.vo.ui.billing.account

import android.os.Parcel
import android.os.Parcelable

data class BillingAccountInfo(
    var mobileNumber: String? = null,
    var billCycleFrom: String? = null,
    var billCycleTo: String? = null,
    var payDate: String? =null,
    var billingAddress: String? = null,
    var billAccountNumber: String? = null,
    var bill: String? = null,
    var billingSystem: String? = null,
    var productPackage: String? = null,
    var billMedia: String? = null,
    var billMessage: String? = null
) : Parcelable {
    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<BillingAccountInfo> {
        override fun createFromParcel(parcel: Parcel): BillingAccountInfo {
            // Arguments are positional, so the first readString fills mobileNumber and the last
            // fills billMessage, mirroring writeToParcel exactly.
            return BillingAccountInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BillingAccountInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero signals that no file descriptors are held among the parceled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.mobileNumber)
        parcel.writeString(this.billCycleFrom)
        parcel.writeString(this.billCycleTo)
        parcel.writeString(this.payDate)
        parcel.writeString(this.billingAddress)
        parcel.writeString(this.billAccountNumber)
        parcel.writeString(this.bill)
        parcel.writeString(this.billingSystem)
        parcel.writeString(this.productPackage)
        parcel.writeString(this.billMedia)
        parcel.writeString(this.billMessage)
    }
}
