/*
 * Carries the nullable list of billing accounts that Gson reads from the "billingAccountList" key,
 * and moves it across Android Parcels. writeToParcel and the Parcel constructor must mirror each
 * other exactly. Both use an int flag, then, when the list exists, its size and each account's own
 * parcel form in list order.
 */
package com.cylatra.easyapp.android.vo.rest.billing.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetBillingAccountData (
    @SerializedName("billingAccountList") var billingAccountList: ArrayList<BillingAccount>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // presence flag, then size and items
        if (parcel.readInt() != 0) {
            // This size must be the count that writeToParcel wrote, because exactly that many
            // accounts are read back. An empty list is written as 1 then 0, so it comes back as an
            // empty list, not null.
            val size = parcel.readInt()
            ArrayList<BillingAccount>(size).apply {
                repeat(size) { add(BillingAccount.CREATOR.createFromParcel(parcel) as BillingAccount) }
            }
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = billingAccountList
        // A null list writes only 0, so the reader stops after the flag and restores null.
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (account in list) {
                account.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetBillingAccountData> {
        override fun createFromParcel(parcel: Parcel): GetBillingAccountData {
            return GetBillingAccountData(parcel)
        }

        override fun newArray(size: Int): Array<GetBillingAccountData?> {
            return arrayOfNulls(size)
        }
    }
}
