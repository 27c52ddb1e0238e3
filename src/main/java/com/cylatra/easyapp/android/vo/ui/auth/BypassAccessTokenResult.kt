/*
 * Holds a nullable access token and refresh token and carries them through an Android Parcel.
 * writeToParcel and the nested Creator use the same two-string order, and the companion's CREATOR
 * field is what the platform reads.
 */
package com.cylatra.easyapp.android.vo.ui.auth

import android.os.Parcel
import android.os.Parcelable

data class BypassAccessTokenResult(
    var accessToken: String?,
    var refreshToken: String?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
    }

    class Creator : Parcelable.Creator<BypassAccessTokenResult?> {
        override fun createFromParcel(`in`: Parcel): BypassAccessTokenResult {
            // Nulls written by writeToParcel come back as nulls here. AccessToken differs: it
            // turns them into empty strings.
            return BypassAccessTokenResult(`in`.readString(), `in`.readString())
        }

        override fun newArray(i: Int): Array<BypassAccessTokenResult?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BypassAccessTokenResult?> = Creator()
    }

}
