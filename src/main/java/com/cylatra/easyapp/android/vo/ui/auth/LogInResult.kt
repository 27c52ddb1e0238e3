/*
 * Carries a non-null token and user name through a Parcel. CREATOR hands each read to the
 * secondary constructor.
 */
package com.cylatra.easyapp.android.vo.ui.auth

import android.os.Parcel
import android.os.Parcelable

data class LogInResult(val basicToken: String, val userName: String) : Parcelable {
    /**
     * Reads in the order writeToParcel writes. A null read becomes an empty string, so both
     * properties always hold a value.
     */
    constructor(parcel: Parcel) : this(
        basicToken = parcel.readString() ?: "",
        userName = parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(basicToken)
        parcel.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LogInResult> {
        override fun createFromParcel(parcel: Parcel): LogInResult {
            return LogInResult(parcel)
        }

        override fun newArray(size: Int): Array<LogInResult?> {
            return arrayOfNulls(size)
        }
    }
}
