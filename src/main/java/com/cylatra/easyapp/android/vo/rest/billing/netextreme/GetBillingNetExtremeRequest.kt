/*
 * Request body naming a business type and a list of billing accounts. Gson uses the key
 * listBillingAccount for the list, and the class is also parcelable. The list is written as a
 * presence flag, a count and then each account's own parcel record. The Creator reads back exactly
 * that layout and hands each element to BillingAccount.CREATOR.
 */
package com.cylatra.easyapp.android.vo.rest.billing.netextreme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cylatra.easyapp.android.vo.rest.billing.account.BillingAccount

data class GetBillingNetExtremeRequest(
        @SerializedName("businessType")
        var businessType: String?,
        @SerializedName("listBillingAccount")
        var billingAccountList: ArrayList<BillingAccount>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(businessType)

        // Example: two accounts write the ints 1 and 2, followed by both records. An empty list
        // writes 1 and 0, so it is read back as an empty list rather than null.
        if (billingAccountList != null) {
            parcel.writeInt(1)
            parcel.writeInt(billingAccountList!!.size)

            for (billingAccount in billingAccountList!!) {
                billingAccount.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetBillingNetExtremeRequest> {
        override fun createFromParcel(parcel: Parcel): GetBillingNetExtremeRequest {
            return GetBillingNetExtremeRequest(
                    parcel.readString(),
                    // presence flag, then element count
                    parcel.readInt().let {
                        if (it != 0) {
                            // The count pre-sizes the list and drives the loop. The loop must run
                            // exactly that many times so the parcel is left positioned just after
                            // the last account.
                            var counter = parcel.readInt()
                            ArrayList<BillingAccount>(counter).apply {
                                while (counter != 0) {
                                    add(BillingAccount.CREATOR.createFromParcel(parcel))
                                    counter--
                                }
                            }
                        } else null
                    }
            )
        }

        override fun newArray(size: Int): Array<GetBillingNetExtremeRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetBillingNetExtremeRequest> = Creator()
    }
}
