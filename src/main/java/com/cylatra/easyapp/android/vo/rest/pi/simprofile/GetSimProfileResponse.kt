/*
 * Models a reply with a result code, description, developer message and an optional
 * GetSimProfileData, mapped from JSON keys by Gson and flattened to a Parcel. Three strings come
 * first, then a presence int, then the nested data's own layout, which in turn nests a SimProfile
 * the same way.
 */
package com.cylatra.easyapp.android.vo.rest.pi.simprofile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetSimProfileResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: GetSimProfileData?
) : Parcelable {
    // data is stored as a presence flag followed by its contents
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) GetSimProfileData.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // With data set the parcel holds three strings, 1, then the GetSimProfileData fields; with
        // data null it holds three strings and 0, and reading yields a null data.
        if (data != null) {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSimProfileResponse> {
        override fun createFromParcel(parcel: Parcel): GetSimProfileResponse {
            return GetSimProfileResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetSimProfileResponse?> {
            return arrayOfNulls(size)
        }
    }
}
