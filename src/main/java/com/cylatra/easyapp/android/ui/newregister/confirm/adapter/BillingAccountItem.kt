/*
 * Makes a checkable billing-account row parcelable. writeToParcel and the Parcel constructor must
 * stay in step: the check flag as an int, then a presence int, then the nested account only when
 * that int is 1.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm.adapter

import android.os.Parcel
import android.os.Parcelable
import com.cylatra.easyapp.android.vo.ui.billing.account.BillingAccountInfo

data class BillingAccountItem(
    var isCheck: Boolean,
    var billingAccount: BillingAccountInfo?
) : Parcelable {
    /**
     * Reads fields in the order they were written. A presence value of 0 leaves the account null
     * and reads nothing more.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt().let { if (it != 0) BillingAccountInfo.CREATOR.createFromParcel(parcel) else null }
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isCheck) 1 else 0)

        billingAccount?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BillingAccountItem> {
        override fun createFromParcel(parcel: Parcel): BillingAccountItem {
            return BillingAccountItem(parcel)
        }

        override fun newArray(size: Int): Array<BillingAccountItem?> {
            return arrayOfNulls(size)
        }
    }

}
