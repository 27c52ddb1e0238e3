/*
 * Holds one SIM's details under Gson JSON field names and copies them through an Android Parcel.
 * writeToParcel writes four strings and then the nullable boolean as a presence int followed by
 * its value. The Parcel constructor reads the same fields back in the same order. CREATOR lets the
 * framework rebuild instances and arrays from a parcel.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionSim(

    @field:SerializedName("mobileNo")
    val mobileNo: String?,

    @field:SerializedName("simSerial")
    val simSerial: String?,

    @field:SerializedName("billingSystem")
    val billingSystem: String?,

    @field:SerializedName("chargeType")
    val chargeType: String?,

    @field:SerializedName("isPersoSim")
    val isPersoSim: Boolean?

) : Parcelable {

    /**
     * Reads must match writeToParcel field for field. The last argument reads the presence int and
     * reads a second int only when that flag is nonzero. For example, null was written as a single
     * 0 and comes back as null, while true was written as 1, 1 and comes back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileNo)
        parcel.writeString(simSerial)
        parcel.writeString(billingSystem)
        parcel.writeString(chargeType)
        // Presence flag first, then the value when present
        val isPersoSim = isPersoSim
        if (isPersoSim != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isPersoSim) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransactionSim> {
        override fun createFromParcel(parcel: Parcel): TransactionSim {
            return TransactionSim(parcel)
        }

        override fun newArray(size: Int): Array<TransactionSim?> {
            return arrayOfNulls(size)
        }
    }
}
