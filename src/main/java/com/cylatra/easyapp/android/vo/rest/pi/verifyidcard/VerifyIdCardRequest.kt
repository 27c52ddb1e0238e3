/*
 * Request body with JSON fields "idCard" and "userName", also Parcelable so it can travel in a
 * Parcel.
 */
package com.cylatra.easyapp.android.vo.rest.pi.verifyidcard

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VerifyIdCardRequest(
    @SerializedName("idCard")
    var idCard: String?,
    @SerializedName("userName")
    var username: String?
): Parcelable {

    /**
     * Reads idCard then username, the order writeToParcel writes them; changing one order without
     * the other swaps the two values.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idCard)
        parcel.writeString(username)
    }

    /**
     * No file descriptors inside, so zero.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VerifyIdCardRequest> {
        override fun createFromParcel(parcel: Parcel): VerifyIdCardRequest = VerifyIdCardRequest(parcel)

        override fun newArray(size: Int): Array<VerifyIdCardRequest?> = arrayOfNulls(size)
    }
}
