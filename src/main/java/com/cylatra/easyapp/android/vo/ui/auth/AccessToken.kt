/*
 * Holds an access token, refresh token and username and moves them through an Android Parcel as
 * three strings, which the CREATOR companion rebuilds in the same order.
 */
package com.cylatra.easyapp.android.vo.ui.auth

import android.os.Parcel
import android.os.Parcelable

data class AccessToken(
    val accessToken: String,
    val refreshToken: String,
    val username: String,
): Parcelable {

    /**
     * Reads the strings in the order writeToParcel writes them, and turns any null into an empty
     * string so the fields stay non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeString(username)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AccessToken> {
        override fun createFromParcel(parcel: Parcel): AccessToken = AccessToken(parcel)

        override fun newArray(size: Int): Array<AccessToken?> = arrayOfNulls(size)
    }
}
