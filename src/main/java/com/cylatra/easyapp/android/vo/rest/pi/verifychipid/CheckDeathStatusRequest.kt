/*
 * Request data holding an ID card number and a birth date, mapped to the JSON keys idCardNo and
 * birthDate, and passed between components as a Parcelable of two strings.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifychipid

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckDeathStatusRequest(
    @SerializedName("idCardNo")
    var idCardNo: String?,
    @SerializedName("birthDate")
    var birthDate: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order must match CREATOR, which reads idCardNo first. Swapping either side would
        // silently exchange the two values.
        dest.writeString(idCardNo)
        dest.writeString(birthDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckDeathStatusRequest> = object :
            Parcelable.Creator<CheckDeathStatusRequest> {
            override fun createFromParcel(source: Parcel): CheckDeathStatusRequest =
                CheckDeathStatusRequest(
                    source.readString(),
                    source.readString()
                )

            override fun newArray(size: Int): Array<CheckDeathStatusRequest?> = arrayOfNulls(size)
        }
    }
}
