/*
 * Holds two nullable strings as a Parcelable. The secondary constructor reads them in the order
 * writeToParcel writes them, and CREATOR delegates to that constructor.
 */
package com.cylatra.easyapp.android.vo.ui.pi.simtype

import android.os.Parcel
import android.os.Parcelable

data class SimTypeResult(
        var simType: String?,
        var mobileLocation: String?
): Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Swapping these two writes without also swapping the reads would exchange simType and
        // mobileLocation when the object is unparcelled.
        parcel.writeString(simType)
        parcel.writeString(mobileLocation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimTypeResult> {
        override fun createFromParcel(parcel: Parcel): SimTypeResult {
            return SimTypeResult(parcel)
        }

        override fun newArray(size: Int): Array<SimTypeResult?> {
            return arrayOfNulls(size)
        }
    }
}
