/*
 * Holds a seller availability flag and an optional message, and implements Parcelable so it can
 * travel between Android components. The parcel constructor must read the fields in the same order
 * that writeToParcel writes them.
 */
package com.cylatra.easyapp.android.vo.ui.newregister.validate.seller

import android.os.Parcel
import android.os.Parcelable

data class CheckSellerResult (
        var isAvailable: Boolean,
        var message: String?
) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readInt() != 0,
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The non-null flag is always one int, 1 for true and 0 for false, so no presence
                // marker precedes it.
                parcel.writeInt(if (isAvailable) 1 else 0)
                parcel.writeString(message)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<CheckSellerResult> {
                override fun createFromParcel(parcel: Parcel): CheckSellerResult {
                        return CheckSellerResult(parcel)
                }

                override fun newArray(size: Int): Array<CheckSellerResult?> {
                        return arrayOfNulls(size)
                }
        }
}
