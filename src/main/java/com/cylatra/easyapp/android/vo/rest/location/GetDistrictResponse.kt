/*
 * Models a JSON result made of a code, a description, a developer message and nested data, keyed
 * by the SerializedName names, and makes it Parcelable. writeToParcel emits the three strings,
 * then an int flag and the nested object. createFromParcel reads them in the same order and uses
 * that flag to decide whether to call GetDistrictData.CREATOR.
 */
package com.cylatra.easyapp.android.vo.rest.location

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetDistrictResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: GetDistrictData?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Presence marker followed by the nested data, if any
        val data = this.data
        // Writes 1 before the nested fields, or 0 alone when data is null, so null data leaves
        // just three strings and a 0 in the parcel.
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

    companion object CREATOR : Parcelable.Creator<GetDistrictResponse> {
        override fun createFromParcel(parcel: Parcel): GetDistrictResponse {
            return GetDistrictResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) GetDistrictData.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<GetDistrictResponse?> {
            return arrayOfNulls(size)
        }
    }

}
