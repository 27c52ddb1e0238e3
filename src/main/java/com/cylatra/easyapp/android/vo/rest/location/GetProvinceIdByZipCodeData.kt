/*
 * Wraps a single nullable provinceId, read from the JSON key provinceId, and writes it to or reads
 * it from a Parcel as one string.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetProvinceIdByZipCodeData(
    @SerializedName("provinceId")
    var provinceId: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GetProvinceIdByZipCodeData> {
        override fun createFromParcel(parcel: Parcel): GetProvinceIdByZipCodeData {
            return GetProvinceIdByZipCodeData(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetProvinceIdByZipCodeData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No presence flag is written here, so an enclosing object must write its own marker before
     * calling this method.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provinceId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
