/*
 * Parcelable holder for one nullable portrait string, with its Parcel constructor, writeToParcel
 * and CREATOR written by hand rather than by @Parcelize.
 */
package com.cylatra.easyapp.android.vo.ui.camera

import android.os.Parcel
import android.os.Parcelable

data class PortraitCaptureResult(
    var portrait: String?
) : Parcelable {
    /**
     * Reads back the one string that writeToParcel wrote, so a null portrait is restored as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(portrait)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Used by Android to rebuild instances and typed arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PortraitCaptureResult> {
        override fun createFromParcel(parcel: Parcel): PortraitCaptureResult {
            return PortraitCaptureResult(parcel)
        }

        override fun newArray(size: Int): Array<PortraitCaptureResult?> {
            return arrayOfNulls(size)
        }
    }
}
