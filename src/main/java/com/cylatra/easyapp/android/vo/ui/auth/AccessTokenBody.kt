/*
 * Carries thirteen nullable strings and two nullable longs, iat and exp, through an Android
 * Parcel. A Parcel stores no field names, so writeToParcel and the nested Creator must list the
 * fields in the same order. The companion's CREATOR field hands that Creator to the platform.
 */
package com.cylatra.easyapp.android.vo.ui.auth

import android.os.Parcel
import android.os.Parcelable

data class AccessTokenBody(
    var username: String?,
    var timestamp: String?,
    var locationCode: String?,
    var email: String?,
    var firstname: String?,
    var lastname: String?,
    var sharedUser: String?,
    var userType: String?,
    var role: String?,
    var channelType: String?,
    var ascCode: String?,
    var mobileNo: String?,
    var sub: String?,
    var iat: Long?,
    var exp: Long?,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding, removing or reordering a property here needs the same change in createFromParcel, or
     * each later field is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(timestamp)
        parcel.writeString(locationCode)
        parcel.writeString(email)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(sharedUser)
        parcel.writeString(userType)
        parcel.writeString(role)
        parcel.writeString(channelType)
        parcel.writeString(ascCode)
        parcel.writeString(mobileNo)
        parcel.writeString(sub)
        // Nullable longs are written as a presence flag followed by the value
        iat?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        exp?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<AccessTokenBody?> {
        override fun createFromParcel(`in`: Parcel): AccessTokenBody {
            // Reads the strings back in write order. For each long it reads the flag first, and
            // reads a long only when the flag is nonzero; otherwise the value is null.
            return AccessTokenBody(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() != 0) `in`.readLong() else null,
                if (`in`.readInt() != 0) `in`.readLong() else null
            )
        }

        override fun newArray(i: Int): Array<AccessTokenBody?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessTokenBody?> = Creator()
    }
}
