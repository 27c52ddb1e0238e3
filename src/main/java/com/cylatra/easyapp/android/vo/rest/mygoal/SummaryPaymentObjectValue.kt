/*
 * Holds an optional list of SummaryPaymentProduct and parcels it as a presence flag, a count, then
 * each product in list order. The constructor reads the count and rebuilds exactly that many
 * products, so the product parcel code must consume precisely what it writes.
 */
package com.cylatra.easyapp.android.vo.rest.mygoal

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SummaryPaymentObjectValue(
    @SerializedName("productList")
    var productList: ArrayList<SummaryPaymentProduct>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // The count tells how many products follow; a list written with flag 1 and size 0
            // comes back empty, not null.
            val size = parcel.readInt()
            // Preallocates capacity to the known size before adding the products.
            ArrayList<SummaryPaymentProduct>(size).apply {
                repeat(size) { add(SummaryPaymentProduct.CREATOR.createFromParcel(parcel)) }
            }
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then size, then each product
        val productList = this.productList
        if (productList != null) {
            parcel.writeInt(1)
            parcel.writeInt(productList.size)
            for (product in productList) {
                product.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SummaryPaymentObjectValue> {
        override fun createFromParcel(parcel: Parcel): SummaryPaymentObjectValue {
            return SummaryPaymentObjectValue(parcel)
        }

        override fun newArray(size: Int): Array<SummaryPaymentObjectValue?> {
            return arrayOfNulls(size)
        }
    }

}
