/*
 * Holds two nullable strings, alg and typ, and writes them to an Android Parcel in that order. The
 * nested Creator reads them back the same way, and the companion exposes it as CREATOR.
 */
package com.cylatra.easyapp.android.vo.ui.auth

import android.os.Parcel
import android.os.Parcelable

data class AccessTokenHeader(
    val alg: String?,
    val typ: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alg)
        parcel.writeString(typ)
    }

    class Creator : Parcelable.Creator<AccessTokenHeader?> {
        override fun createFromParcel(`in`: Parcel): AccessTokenHeader {
            // The first readString fills alg and the second fills typ, the same order
            // writeToParcel uses.
            return AccessTokenHeader(`in`.readString(), `in`.readString())
        }

        override fun newArray(i: Int): Array<AccessTokenHeader?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessTokenHeader?> = Creator()
    }

}
