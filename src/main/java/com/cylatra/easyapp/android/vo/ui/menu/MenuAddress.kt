/*
 * Holds four nullable address strings and makes them Parcelable. writeToParcel and
 * createFromParcel handle the fields in the same order with no presence flags, since writeString
 * stores null itself.
 */
package com.cylatra.easyapp.android.vo.ui.menu

import android.os.Parcel
import android.os.Parcelable

data class MenuAddress(
        var province: String?,
        var amphur: String?,
        var tumbol: String?,
        var zipcode: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(province)
        parcel.writeString(amphur)
        parcel.writeString(tumbol)
        parcel.writeString(zipcode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuAddress> {
            // Kotlin evaluates constructor arguments left to right, so each readString matches the
            // write in the same position.
            override fun createFromParcel(parcel: Parcel) = MenuAddress(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())

            override fun newArray(size: Int): Array<MenuAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
