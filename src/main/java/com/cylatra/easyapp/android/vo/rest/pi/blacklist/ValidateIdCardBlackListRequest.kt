/*
 * Carries the single idCardNo JSON field for Gson and parcels it as one string.
 */
package com.cylatra.easyapp.android.vo.rest.pi.blacklist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ValidateIdCardBlackListRequest(
    @SerializedName("idCardNo") val idCardNumber: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idCardNumber)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ValidateIdCardBlackListRequest> {
        /**
         * Reads back the one string that writeToParcel wrote. A null idCardNumber returns as null,
         * because writeString and readString keep nulls.
         */
        override fun createFromParcel(parcel: Parcel)= ValidateIdCardBlackListRequest(parcel.readString())
        override fun newArray(size: Int): Array<ValidateIdCardBlackListRequest?>  = arrayOfNulls(size)
    }
}
