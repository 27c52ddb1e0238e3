/*
 * Carries a package name, a number and a required flag between Android components as a Parcelable,
 * writing the two strings first and then the flag as an int.
 */
package com.cylatra.easyapp.android.vo.ui.selectpackage

import android.os.Parcel
import android.os.Parcelable

data class OneLovePackage(
    var name: String,
    var number: String,
    var isRequire: Boolean
) : Parcelable {
    /**
     * Reads in write order; the !! makes a null name or number in the parcel throw instead of
     * building the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(number)
        // Stored as 1 or 0; the constructor treats any non-zero int as true.
        parcel.writeInt(if (isRequire) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OneLovePackage> {
        override fun createFromParcel(parcel: Parcel): OneLovePackage {
            return OneLovePackage(parcel)
        }

        override fun newArray(size: Int): Array<OneLovePackage?> {
            return arrayOfNulls(size)
        }
    }
}
