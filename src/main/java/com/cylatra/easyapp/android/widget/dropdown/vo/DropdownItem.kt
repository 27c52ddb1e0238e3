/*
 * Wraps a Dropdown.Item as a TYPE_DROPDOWN list entry that can be parceled. Writing and reading
 * delegate entirely to the item's own writeToParcel and CREATOR, so the wrapper adds no bytes of
 * its own. The two sides stay in step as long as Dropdown.Item's do.
 */
package com.cylatra.easyapp.android.widget.dropdown.vo

import android.os.Parcel
import android.os.Parcelable
import com.cylatra.easyapp.android.widget.dropdown.Dropdown
import com.cylatra.easyapp.android.widget.dropdown.constant.DropdownType

internal data class DropdownItem(val item: Dropdown.Item) : BaseItem(DropdownType.TYPE_DROPDOWN),
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        item.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<DropdownItem> {
        override fun createFromParcel(parcel: Parcel): DropdownItem {
            return DropdownItem(Dropdown.Item.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<DropdownItem?> {
            return arrayOfNulls(size)
        }
    }
}
