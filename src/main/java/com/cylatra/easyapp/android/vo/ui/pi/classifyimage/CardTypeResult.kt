/*
 * Carries a nullable success flag, result code and message, and implements Parcelable by hand so
 * the object can be passed between Android components. writeValue and readValue store a type tag
 * with each value, so null fields survive the round trip.
 */
package com.cylatra.easyapp.android.vo.ui.pi.classifyimage

import android.os.Parcel
import android.os.Parcelable

data class CardTypeResult(var success: Boolean?,
                          var resultCode: Int?,
                          var message: String?) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * would shift every value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(success)
        parcel.writeValue(resultCode)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardTypeResult> {
        override fun createFromParcel(parcel: Parcel): CardTypeResult {
            return CardTypeResult(parcel)
        }

        override fun newArray(size: Int): Array<CardTypeResult?> {
            return arrayOfNulls(size)
        }
    }
}
