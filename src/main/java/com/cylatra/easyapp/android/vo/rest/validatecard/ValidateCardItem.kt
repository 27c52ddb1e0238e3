/*
 * Describes one card validation rule, made of a description, length bounds, a pattern and a
 * channel, and parcels it field by field; ValidateCardTypeData writes and reads lists of these
 * inline through these same methods.
 */
package com.cylatra.easyapp.android.vo.rest.validatecard

import android.os.Parcel
import android.os.Parcelable

data class ValidateCardItem(
    var conditionDes: String?,
    var maxLength : Int = 0,
    var minLength : Int = 0,
    var pattern : String?,
    var channel : String?

): Parcelable {
    /**
     * Reads in the same order writeToParcel writes: string, int, int, string, string. Swapping the
     * two ints here would silently exchange maxLength and minLength.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conditionDes)
        parcel.writeInt(maxLength)
        parcel.writeInt(minLength)
        parcel.writeString(pattern)
        parcel.writeString(channel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidateCardItem> {
        override fun createFromParcel(parcel: Parcel): ValidateCardItem {
            return ValidateCardItem(parcel)
        }

        override fun newArray(size: Int): Array<ValidateCardItem?> {
            return arrayOfNulls(size)
        }
    }

}
