/*
 * Carries a province-id lookup result made of three nullable strings, keyed by their
 * SerializedName names, plus optional GetProvinceIdByZipCodeData, and makes it Parcelable. Readers
 * must take the fields in write order: resultCode, resultDescription, developerMessage, then an
 * int marker. A nonzero marker means the nested provinceId string follows.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetProvinceIdByZipCodeResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: GetProvinceIdByZipCodeData?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GetProvinceIdByZipCodeResponse> {
        override fun createFromParcel(parcel: Parcel): GetProvinceIdByZipCodeResponse {
            return GetProvinceIdByZipCodeResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) GetProvinceIdByZipCodeData.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<GetProvinceIdByZipCodeResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Presence marker followed by the nested data, if any
        val data = this.data
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
