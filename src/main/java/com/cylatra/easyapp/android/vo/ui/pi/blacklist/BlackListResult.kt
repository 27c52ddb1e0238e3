/*
 * Carries a blacklist check result, a flag and an optional message, through an Android Parcel; the
 * writer and CREATOR must keep the same field order.
 */
package com.cylatra.easyapp.android.vo.ui.pi.blacklist

import android.os.Parcel
import android.os.Parcelable

data class BlackListResult(val isUserInBlackList: Boolean,
                           val message: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as an int, 1 or 0; reading maps any nonzero value back to true.
        parcel.writeInt(if (isUserInBlackList) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlackListResult> {
        override fun createFromParcel(parcel: Parcel): BlackListResult {
            return BlackListResult(
                parcel.readInt() != 0,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<BlackListResult?> {
            return arrayOfNulls(size)
        }
    }


}
