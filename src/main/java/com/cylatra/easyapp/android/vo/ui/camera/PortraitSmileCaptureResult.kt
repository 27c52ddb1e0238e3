/*
 * Parcelable holder for one nullable portraitSmile string, with its Parcel constructor,
 * writeToParcel and CREATOR written by hand rather than by @Parcelize.
 */
package com.cylatra.easyapp.android.vo.ui.camera

import android.os.Parcel
import android.os.Parcelable

data class PortraitSmileCaptureResult(
    var portraitSmile: String?
) : Parcelable {
    /**
     * Reads back the one string that writeToParcel wrote, so a null portraitSmile is restored as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(portraitSmile)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Used by Android to rebuild instances and typed arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PortraitSmileCaptureResult> {
        override fun createFromParcel(parcel: Parcel): PortraitSmileCaptureResult {
            return PortraitSmileCaptureResult(parcel)
        }

        override fun newArray(size: Int): Array<PortraitSmileCaptureResult?> {
            return arrayOfNulls(size)
        }
    }
}
