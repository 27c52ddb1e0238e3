/*
 * Pairs a nullable username and password and moves them through a Parcel in a fixed order.
 */
package com.cylatra.easyapp.android.vo.ui.auth

import android.os.Parcel
import android.os.Parcelable

data class UserCredential(
    var username: String?,
    var password: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(username)
        writeString(password)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserCredential> =
            object : Parcelable.Creator<UserCredential> {
                override fun createFromParcel(source: Parcel): UserCredential =
                    UserCredential(source.readString(), source.readString())

                override fun newArray(size: Int): Array<UserCredential?> =
                    arrayOfNulls(size)
            }
    }
}
