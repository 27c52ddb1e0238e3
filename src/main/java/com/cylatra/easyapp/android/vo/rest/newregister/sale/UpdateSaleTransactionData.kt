/*
 * Wraps a single nullable, mutable success flag under a Gson name and makes it Parcelable. The
 * flag is written as a presence int and then its value, and the Parcel constructor reads them back
 * the same way.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateSaleTransactionData(

    @field:SerializedName("isSuccess")
    var isSuccess: Boolean?

) : Parcelable {

    /**
     * Three stored states map to two layouts: null is stored as 0, false as 1, 0, and true as 1,
     * 1. The second int is read only after a nonzero first int.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag first, then the value when present
        val isSuccess = isSuccess
        if (isSuccess != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isSuccess) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateSaleTransactionData> {
        override fun createFromParcel(parcel: Parcel): UpdateSaleTransactionData {
            return UpdateSaleTransactionData(parcel)
        }

        override fun newArray(size: Int): Array<UpdateSaleTransactionData?> {
            return arrayOfNulls(size)
        }
    }
}
