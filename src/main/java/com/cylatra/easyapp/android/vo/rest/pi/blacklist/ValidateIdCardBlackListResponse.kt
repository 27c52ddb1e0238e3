/*
 * Wraps a result code, a result description, a developer message and a nested
 * ValidateIdCardBlackListData from JSON. writeToParcel does not use writeParcelable. It writes an
 * int marker and then the nested fields inline, with no class name. createFromParcel reads the
 * marker to decide whether to call the nested CREATOR directly. Both sides must keep the same
 * order: three strings, the marker, then the nested fields.
 */
package com.cylatra.easyapp.android.vo.rest.pi.blacklist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ValidateIdCardBlackListResponse(
    @SerializedName("resultCode") val resultCode: String?,
    @SerializedName("resultDescription") val resultDescription: String?,
    @SerializedName("developerMessage") val developerMessage: String?,
    @SerializedName("data") val data: ValidateIdCardBlackListData?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Presence marker followed by the nested data, written inline
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ValidateIdCardBlackListResponse> {
        override fun createFromParcel(parcel: Parcel): ValidateIdCardBlackListResponse {
            // Arguments are evaluated left to right, so the marker is read only after the three
            // strings. A 0 marker gives null data and reads nothing more.
            return ValidateIdCardBlackListResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) ValidateIdCardBlackListData.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ValidateIdCardBlackListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
