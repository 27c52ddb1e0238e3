/*
 * Holds the result of verifying a location code, a success flag plus a possibly null code, and
 * implements Parcelable by hand so it can be written to and rebuilt from an Android Parcel.
 */
package com.cylatra.easyapp.android.vo.ui.profile

import android.os.Parcel
import android.os.Parcelable

data class VerifyLocationCodeResult(var isSuccess: Boolean, var locationCode: String?) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; swapping the two reads would
     * misparse the data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no boolean write here, so the flag goes out as byte 1 or 0; the reader treats
        // any non-zero byte as true.
        parcel.writeByte(if (isSuccess) 1 else 0)
        parcel.writeString(locationCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyLocationCodeResult> {
        override fun createFromParcel(parcel: Parcel): VerifyLocationCodeResult {
            return VerifyLocationCodeResult(parcel)
        }

        override fun newArray(size: Int): Array<VerifyLocationCodeResult?> {
            return arrayOfNulls(size)
        }
    }
}
