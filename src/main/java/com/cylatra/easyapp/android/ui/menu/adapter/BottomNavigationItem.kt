/*
 * Carries one bottom navigation entry across a Parcel, with writeToParcel writing the fields and
 * the CREATOR companion reading them back in the same order. The nullable redirect and badgeCount
 * fields are each written after an int flag, 1 when present and 0 when null. The Boolean is stored
 * as an int, so any reordering must change both sides together.
 */
package com.cylatra.easyapp.android.ui.menu.adapter

import android.os.Parcel
import android.os.Parcelable

import com.cylatra.easyapp.android.vo.rest.menu.Redirect

data class BottomNavigationItem(
    val name: String?,
    val priority: String?,
    val icon: String?,
    val type: String?,
    val redirect: Redirect?,
    val isNew: String?,
    val urlScheme: String?,
    val badgeCount: Int?,
    val isAllMenuItem: Boolean
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(priority)
        parcel.writeString(icon)
        parcel.writeString(type)
        // When redirect is present, flag 1 is followed by Redirect's own fields; createFromParcel
        // reads that flag before handing the parcel to Redirect.CREATOR, so the flag must come
        // first.
        redirect?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeString(isNew)
        parcel.writeString(urlScheme)
        // A badgeCount of 5 writes two ints, 1 then 5, while null writes a single 0. The reader
        // therefore reads the value only after a non-zero flag.
        badgeCount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        // Read back as any non-zero int meaning true, so 1 restores true and 0 restores false.
        parcel.writeInt(if (isAllMenuItem) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BottomNavigationItem> {
        override fun createFromParcel(parcel: Parcel): BottomNavigationItem {
            return BottomNavigationItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    Redirect.CREATOR.createFromParcel(parcel) as Redirect
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BottomNavigationItem?> {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return arrayOfNulls(size)
        }
    }
}
