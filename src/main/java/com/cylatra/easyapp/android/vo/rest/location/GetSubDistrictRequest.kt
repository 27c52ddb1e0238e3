/*
 * Holds a province id, zip code and district as nullable strings and passes them through an
 * Android Parcel, adding a district field to the district request.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable

data class GetSubDistrictRequest(
    var provinceId: String?,
    var zipCode: String?,
    var district: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GetSubDistrictRequest> {
        override fun createFromParcel(parcel: Parcel): GetSubDistrictRequest {
            return GetSubDistrictRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetSubDistrictRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The field order here must stay provinceId, zipCode, district to match createFromParcel, and
     * any added field needs both sides changed together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(provinceId)
            writeString(zipCode)
            writeString(district)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
