/*
 * Carries the lang and mobile JSON fields that Gson serializes, and flattens them into a Parcel so
 * Android components can pass the object between them.
 */
package com.cylatra.easyapp.android.vo.rest.pi.activatenumber

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ActivateFirstTimeRequest(
    @SerializedName("lang") var language: String?,
    @SerializedName("mobile") var mobile: String?
) : Parcelable {
    /**
     * The read order here must match writeToParcel: language first, then mobile.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(mobile)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when it rebuilds the class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ActivateFirstTimeRequest> {
        override fun createFromParcel(parcel: Parcel) = ActivateFirstTimeRequest(parcel)
        override fun newArray(size: Int): Array<ActivateFirstTimeRequest?> = arrayOfNulls(size)
    }
}
