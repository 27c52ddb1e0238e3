/*
 * Carries a result code, a developer message and an optional SimProfile, filled from JSON by Gson
 * through the SerializedName keys and flattened to an Android Parcel. The Parcel constructor reads
 * fields in the exact order writeToParcel writes them, so both must change together or later reads
 * shift into the wrong fields.
 */
package com.cylatra.easyapp.android.vo.rest.pi.simprofile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetSimProfileData(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,

    @SerializedName("simProfile")
    var simProfile: SimProfile?
): Parcelable {
    // simProfile is stored as a presence flag followed by its contents
    constructor(parcel: Parcel): this(parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) SimProfile.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(resultCode)
        writeString(developerMessage)
        if (simProfile != null) {
            writeInt(1)
            // The nested profile appends its fields right after the flag 1, which is exactly where
            // the constructor's SimProfile.CREATOR call starts reading.
            simProfile!!.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetSimProfileData> {
            override fun createFromParcel(parcel: Parcel): GetSimProfileData? {
                return GetSimProfileData(parcel)
            }

            override fun newArray(size: Int): Array<GetSimProfileData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
