/*
 * Models a JSON reply with three nullable status strings and a nested data object, which Gson
 * fills by the annotated key names. Parcel support writes the strings first and the nested object
 * last, and the secondary constructor reads them back in that same order.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VerifyChipIdResponse(
        @SerializedName(value = "resultCode") var resultCode: String?,
        @SerializedName(value = "resultDescription") var resultDescription: String?,
        @SerializedName(value = "developerMessage") var developerMessage: String?,
        @SerializedName(value = "data") var data: VerifyChipIdData?
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(VerifyChipIdData::class.java.classLoader)) {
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

    companion object CREATOR : Parcelable.Creator<VerifyChipIdResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyChipIdResponse {
            return VerifyChipIdResponse(parcel)
        }

        override fun newArray(size: Int): Array<VerifyChipIdResponse?> {
            return arrayOfNulls(size)
        }
    }
}
