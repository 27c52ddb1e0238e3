/*
 * Carries the details of a chosen bill as six strings and three flags through an Android Parcel.
 * createFromParcel reads the fields in exactly the order writeToParcel writes them, so reordering
 * either side shifts every later field.
 */
package com.cylatra.easyapp.android.vo.ui.billing

import android.os.Parcel
import android.os.Parcelable

data class SelectedBillInfo(
    var mobileNumber: String,
    var billPeriod: String,
    var address: String,
    var bill: String,
    var billMedia: String,
    var billAccountNumber: String,
    var isConvergence: Boolean,
    var isNetExtreme: Boolean,
    var isFree5GPackage: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileNumber)
        parcel.writeString(billPeriod)
        parcel.writeString(address)
        parcel.writeString(bill)
        parcel.writeString(billMedia)
        parcel.writeString(billAccountNumber)
        // Each flag is stored as an int, 1 for true and 0 for false, and is read back in the same
        // order.
        parcel.writeInt(if (isConvergence) 1 else 0)
        parcel.writeInt(if (isNetExtreme) 1 else 0)
        parcel.writeInt(if (isFree5GPackage) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedBillInfo> {
        override fun createFromParcel(parcel: Parcel): SelectedBillInfo {
            // The !! assertions hold because all six string properties are non-null when written.
            // Any nonzero int is read back as true.
            return SelectedBillInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SelectedBillInfo?> {
            return arrayOfNulls(size)
        }
    }
}
