/*
 * Holds the flag and message strings that Gson maps from JSON, and parcels them as two strings in
 * that order.
 */
package com.cylatra.easyapp.android.vo.rest.pi.blacklist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ValidateIdCardBlackListData(
    @SerializedName("flag") val flag: String?,
    @SerializedName("message") val message: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flag)
        parcel.writeString(message)
    }

    override fun describeContents(): Int  = 0

    companion object CREATOR : Parcelable.Creator<ValidateIdCardBlackListData> {
        /**
         * There is no Parcel constructor, so the reads happen here. The arguments run flag then
         * message, which matches writeToParcel. ValidateIdCardBlackListResponse also calls this
         * directly for its nested data.
         */
        override fun createFromParcel(parcel: Parcel) = ValidateIdCardBlackListData(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ValidateIdCardBlackListData?>  = arrayOfNulls(size)
    }
}
