/*
 * Holds one nullable token string, read by Gson from the "token" JSON key, and lets it travel
 * through an Android Parcel by writing and reading that single string.
 */
package com.cylatra.easyapp.android.vo.rest.fibre

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FibreTokenIdData(
    @SerializedName("token") val token: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FibreTokenIdData> {
            override fun createFromParcel(parcel: Parcel): FibreTokenIdData {
                // Reads the one string that writeToParcel wrote, so a null token comes back as
                // null.
                return FibreTokenIdData(parcel.readString())
            }

            override fun newArray(size: Int): Array<FibreTokenIdData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
