/*
 * Pairs an ASC code with its name and writes its own Parcelable code by hand instead of using
 * @Parcelize.
 */
package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One ASC code of the user. UserInfoResponse writes it inline and reads it back through CREATOR,
 * so the two string writes and reads must stay in the same order.
 */
data class AscCode(
    @SerializedName("ascCode")
    var ascCode: String?,
    @SerializedName("name")
    var name: String?
) : Parcelable {
    /**
     * Nothing special such as a file descriptor is written, so 0 is returned.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ascCode)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AscCode> {
        /**
         * Either value can come back null, because writeString also accepts null.
         */
        override fun createFromParcel(parcel: Parcel): AscCode =
            AscCode(parcel.readString(), parcel.readString())

        /**
         * The array slots start as null and are filled by the Parcel reader.
         */
        override fun newArray(size: Int): Array<AscCode?> = arrayOfNulls(size)
    }
}
