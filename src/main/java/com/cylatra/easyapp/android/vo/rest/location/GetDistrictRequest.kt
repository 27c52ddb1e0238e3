/*
 * Holds a nullable province id and zip code and round-trips them through an Android Parcel, with
 * both values written and read as plain strings.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable

data class GetDistrictRequest(
    var provinceId: String?,
    var zipCode: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GetDistrictRequest> {
        override fun createFromParcel(parcel: Parcel): GetDistrictRequest {
            return GetDistrictRequest(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetDistrictRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order must match createFromParcel, provinceId then zipCode; swapping either side
     * silently swaps the two values on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(provinceId)
            writeString(zipCode)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
