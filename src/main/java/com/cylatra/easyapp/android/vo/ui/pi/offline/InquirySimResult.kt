/*
 * Carries a nullable availability flag and three nullable strings: status, mobile number and
 * profile system. It packs them into a Parcel by hand through writeValue. The constructor below
 * and writeToParcel must list the four fields in the same order, because a Parcel is read strictly
 * in sequence.
 */
package com.cylatra.easyapp.android.vo.ui.pi.offline

import android.os.Parcel
import android.os.Parcelable

data class InquirySimResult(var isInquirySimAvailable: Boolean?,
                            var simStatus: String?,
                            var mobileNumber: String?,
                            var currentProfileSystem: String?) : Parcelable {
    /**
     * Each readValue returns the type that was written to that slot. The shared Boolean class
     * loader therefore still yields Strings for the last three fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? String,
        parcel.readValue(Boolean::class.java.classLoader) as? String,
        parcel.readValue(Boolean::class.java.classLoader) as? String) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isInquirySimAvailable)
        parcel.writeValue(simStatus)
        parcel.writeValue(mobileNumber)
        parcel.writeValue(currentProfileSystem)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InquirySimResult> {
        override fun createFromParcel(parcel: Parcel): InquirySimResult {
            return InquirySimResult(parcel)
        }

        override fun newArray(size: Int): Array<InquirySimResult?> {
            return arrayOfNulls(size)
        }
    }
}
