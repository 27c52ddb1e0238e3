/*
 * Holds a nullable availability flag and a number state. It writes them to a Parcel by hand with
 * writeValue, so either field may be null.
 */
package com.cylatra.easyapp.android.vo.ui.pi.offline

import android.os.Parcel
import android.os.Parcelable

data class InquiryNumberResult(var isInquiryNumberAvailable: Boolean?,
                               var numberState: String?) : Parcelable {
    /**
     * readValue decodes each value by the type tag stored with it, so the String comes back as a
     * String whichever class loader is passed. A stored null casts to null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? String
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isInquiryNumberAvailable)
        parcel.writeValue(numberState)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InquiryNumberResult> {
        override fun createFromParcel(parcel: Parcel): InquiryNumberResult {
            return InquiryNumberResult(parcel)
        }

        override fun newArray(size: Int): Array<InquiryNumberResult?> {
            return arrayOfNulls(size)
        }
    }
}
