/*
 * A placeholder entry of type TYPE_EMPTY that carries no data. Its parcel form is a single int
 * marker, 1. createFromParcel rebuilds an EmptyItem for any nonzero int and returns null for 0,
 * which is why its return type is nullable.
 */
package com.cylatra.easyapp.android.widget.dropdown.vo

import android.os.Parcel
import android.os.Parcelable
import com.cylatra.easyapp.android.widget.dropdown.constant.DropdownType

internal class EmptyItem : BaseItem(DropdownType.TYPE_EMPTY), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<EmptyItem> {
        override fun createFromParcel(parcel: Parcel): EmptyItem? {
            return if (parcel.readInt() != 0) {
                EmptyItem()
            } else {
                null
            }
        }

        override fun newArray(size: Int): Array<EmptyItem?> {
            return arrayOfNulls(size)
        }
    }
}
