/*
 * Holds two nullable strings and packs them into an Android Parcel so the object can be passed
 * between components. createFromParcel must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.cylatra.easyapp.android.vo.ui.billing

import android.os.Parcel
import android.os.Parcelable

data class DefaultBillInfo(
    var bill: String? = null,
    var billMessage: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bill)
        parcel.writeString(billMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DefaultBillInfo> {
        override fun createFromParcel(parcel: Parcel): DefaultBillInfo {
            // Reads bill then billMessage, matching the write order; a null that was written comes
            // back as null.
            return DefaultBillInfo(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DefaultBillInfo?> {
            return arrayOfNulls(size)
        }
    }
}
