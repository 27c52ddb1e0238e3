/*
 * Success body of the SIM-type call: Gson fills it from JSON, and Android components pass it as a
 * Parcelable that nests GetSimTypeData. The parcel constructor reads three strings and then the
 * nested object, in the order writeToParcel writes them.
 */
package com.cylatra.easyapp.android.vo.rest.pi.simtype

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetSimTypeResponse(
        @SerializedName("resultCode")           var resultCode: String?,
        @SerializedName("resultDescription")     var resultDescription: String?,
        @SerializedName("developerMessage")     var developerMessage: String?,
        @SerializedName("data")                 var data: GetSimTypeData?
): Parcelable {
    /**
     * GetSimTypeData's class loader lets the nested object's CREATOR be found; a data written as
     * null reads back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(GetSimTypeData::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSimTypeResponse> {
        override fun createFromParcel(parcel: Parcel): GetSimTypeResponse {
            return GetSimTypeResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetSimTypeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
