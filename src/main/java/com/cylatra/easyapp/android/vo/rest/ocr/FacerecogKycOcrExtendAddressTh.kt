/*
 * A Parcelable for an OCR address block that holds no state, so writing or reading it moves
 * nothing in the parcel.
 */
package com.cylatra.easyapp.android.vo.rest.ocr

import android.os.Parcel
import android.os.Parcelable

/**
 * The "extend_address_th" block of an OCR result. No field of it is read, so nothing is kept and
 * nothing is written to the parcel; FacerecogKycOcrResult still reads it back through CREATOR.
 */
class FacerecogKycOcrExtendAddressTh : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Nothing is written here, so createFromParcel must read nothing. If a field is added, a
     * matching write and read are needed, or later fields in the parcel will shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<FacerecogKycOcrExtendAddressTh> {
        /**
         * Each read returns a new, empty instance.
         */
        override fun createFromParcel(parcel: Parcel): FacerecogKycOcrExtendAddressTh =
            FacerecogKycOcrExtendAddressTh()

        override fun newArray(size: Int): Array<FacerecogKycOcrExtendAddressTh?> = arrayOfNulls(size)
    }
}
