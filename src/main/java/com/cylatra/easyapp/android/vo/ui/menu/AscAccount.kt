/*
 * Parcelable data class pairing a nullable ascCode with a nullable name, written to the parcel as
 * two strings in that order.
 */
package com.cylatra.easyapp.android.vo.ui.menu

import android.os.Parcel
import android.os.Parcelable

data class AscAccount(var ascCode:String?, var name:String?):Parcelable {
    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ascCode)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AscAccount> {
            override fun createFromParcel(parcel: Parcel): AscAccount {
                // Order must mirror writeToParcel: ascCode is read before name, otherwise the two
                // values swap.
                return AscAccount(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AscAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
