/*
 * Holds a result code, a developer message and a nested VerifyChipIdResult. CREATOR delegates to
 * the secondary Parcel constructor instead of reading fields inline, unlike the CheckDeath
 * classes.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VerifyChipIdData(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("result")
    var result: VerifyChipIdResult?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(VerifyChipIdResult::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(developerMessage)
        parcel.writeParcelable(result, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyChipIdData> {
        override fun createFromParcel(parcel: Parcel): VerifyChipIdData {
            return VerifyChipIdData(parcel)
        }

        override fun newArray(size: Int): Array<VerifyChipIdData?> {
            return arrayOfNulls(size)
        }
    }
}
