/*
 * Describes a news query made of a type id, the user, and lists of location codes and roles, which
 * Gson serializes under typeId, userId, location and role. Parcelling writes the int, then the
 * string, then the two string lists, and the Parcel constructor reads them back in that order.
 */
package com.cylatra.easyapp.android.vo.rest.news

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CommunicationNewsRequest(
        @SerializedName("typeId") var typeId: Int = 0,
        @SerializedName("userId") var userId: String?,
        @SerializedName("location") var locationCode: List<String>?,
        @SerializedName("role") var role: List<String>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(typeId)
        parcel.writeString(userId)
        parcel.writeStringList(locationCode)
        parcel.writeStringList(role)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunicationNewsRequest> {
            override fun createFromParcel(source: Parcel): CommunicationNewsRequest {
                return CommunicationNewsRequest(source)
            }

            override fun newArray(size: Int): Array<CommunicationNewsRequest?> {
                return arrayOfNulls(size)
            }
        }
    }


}
