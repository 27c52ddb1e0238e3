/*
 * Wraps a card-type validation reply with a result code, a description, a developer message and
 * optional ValidateCardTypeData, mapped from matching JSON keys and parcelled by hand.
 */
package com.cylatra.easyapp.android.vo.rest.validatecard

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ValidateCardTypeReponse (
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("data")
    var data: ValidateCardTypeData?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // A 1 or 0 flag comes before the nested data so the reader knows whether to parse it; null
        // data writes only the three strings and a 0.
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

    companion object CREATOR : Parcelable.Creator<ValidateCardTypeReponse> {
        override fun createFromParcel(parcel: Parcel): ValidateCardTypeReponse {
            // Arguments are evaluated left to right, so the three strings are read before the
            // flag, matching the write order, and the nested object is then read by
            // ValidateCardTypeData's CREATOR.
            return ValidateCardTypeReponse(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) ValidateCardTypeData.CREATOR.createFromParcel(parcel) else null) }

        override fun newArray(size: Int): Array<ValidateCardTypeReponse?> {
            return arrayOfNulls(size)
        }
    }
}
