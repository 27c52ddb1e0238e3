/*
 * Carries a condition name and its text through a Parcel as two nullable strings, written and read
 * back in the same name-then-text order.
 */
package com.cylatra.easyapp.android.vo.ui.selectpackage

import android.os.Parcel
import android.os.Parcelable

data class PackageTermCondition(
    var conditionName: String?,
    var conditionText: String?
) : Parcelable {
    /**
     * Both strings stay nullable, so a null written by writeToParcel comes back as null rather
     * than failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conditionName)
        parcel.writeString(conditionText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackageTermCondition> {
        override fun createFromParcel(parcel: Parcel): PackageTermCondition {
            return PackageTermCondition(parcel)
        }

        override fun newArray(size: Int): Array<PackageTermCondition?> {
            return arrayOfNulls(size)
        }
    }
}
