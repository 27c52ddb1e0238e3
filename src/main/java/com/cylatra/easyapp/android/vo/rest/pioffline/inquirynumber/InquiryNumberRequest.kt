/*
 * Request body for a mobile-number inquiry; Gson writes it as mobileNo and userId, and it is
 * Parcelable so it can pass between Android components.
 */
package com.cylatra.easyapp.android.vo.rest.pioffline.inquirynumber

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InquiryNumberRequest(
    @SerializedName("mobileNo")
    var mobileNo: String?,
    @SerializedName("userId")
    var userId: String?
): Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them; changing either order swaps
     * the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileNo)
        parcel.writeString(userId)

    }
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<InquiryNumberRequest> {
        override fun createFromParcel(parcel: Parcel): InquiryNumberRequest {
            return InquiryNumberRequest(parcel)
        }

        override fun newArray(size: Int): Array<InquiryNumberRequest?> {
            return arrayOfNulls(size)
        }
    }
}
