/*
 * Carries the nullable list of convergent billing records under the "billingAccountCVGList" key
 * and parcels it. The layout matches GetBillingAccountData: an int flag, then the size, then each
 * record's nine strings. The reader uses the count to know where the list ends.
 */
package com.cylatra.easyapp.android.vo.rest.billing.cvg

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetBillingConvergentData (
    @SerializedName("billingAccountCVGList") var billingConvergentList: ArrayList<BillingConvergent>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // presence flag, then size and items
        if (parcel.readInt() != 0) {
            // Example: two records are written as 1, 2, then eighteen strings. This reads 2 and
            // calls BillingConvergent's creator twice.
            val size = parcel.readInt()
            ArrayList<BillingConvergent>(size).apply {
                repeat(size) { add(BillingConvergent.CREATOR.createFromParcel(parcel)) }
            }
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = billingConvergentList
        // A null list writes just 0 and is restored as null. An empty list writes 1, 0 and comes
        // back empty.
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (convergent in list) {
                convergent.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetBillingConvergentData> {
        override fun createFromParcel(parcel: Parcel): GetBillingConvergentData {
            return GetBillingConvergentData(parcel)
        }

        override fun newArray(size: Int): Array<GetBillingConvergentData?> {
            return arrayOfNulls(size)
        }
    }
}
