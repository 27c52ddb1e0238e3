/*
 * Represents a menu entry that Gson fills from JSON, that nests sub-menus of its own type, and
 * that can be passed in a Parcel. writeToParcel and createFromParcel must walk the fields in the
 * same order: four strings, a flag with an optional Redirect, a flag with a size and each
 * sub-menu, then three strings. Any change to one side must be mirrored on the other, or every
 * later field is read from the wrong position.
 */
package com.cylatra.easyapp.android.vo.rest.menu

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Menu(
    @SerializedName("name")
    val name: String?,
    @SerializedName("priority")
    val priority: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("redirect")
    val redirect: Redirect?,
    @SerializedName("menuList")
    val menuList: List<Menu>?,
    @SerializedName("isMainMenu")
    val isMainMenu: String?,
    @SerializedName("isNewest")
    val isNew: String?,
    @SerializedName("urlScheme")
    val urlScheme: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(priority)
            writeString(icon)
            writeString(type)
            // Presence flag, then the redirect itself
            if (redirect != null) {
                writeInt(1)
                redirect.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            // Presence flag, size, then each sub-menu
            if (menuList != null) {
                writeInt(1)
                writeInt(menuList.size)
                for (menu in menuList) {
                    menu.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }
            writeString(isMainMenu)
            writeString(isNew)
            writeString(urlScheme)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Menu> {
        override fun createFromParcel(parcel: Parcel): Menu {
            val name = parcel.readString()
            val priority = parcel.readString()
            val icon = parcel.readString()
            val type = parcel.readString()
            // A nonzero flag means a Redirect follows; Redirect.CREATOR reads exactly its four
            // strings, which leaves the read position at the sub-menu flag.
            val redirect = if (parcel.readInt() != 0) Redirect.CREATOR.createFromParcel(parcel) else null
            var list: ArrayList<Menu>? = null
            // A zero flag gives a null list, not an empty one; an empty list is written as flag 1
            // with size 0 and reads back as an empty list.
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                list = ArrayList(size)
                while (size != 0) {
                    // The recursive call reads one whole sub-menu, including its own nested list,
                    // before the next sibling; with size 2, child one is read fully, then child
                    // two.
                    list.add(createFromParcel(parcel))
                    size--
                }
            }
            val isMainMenu = parcel.readString()
            val isNew = parcel.readString()
            val urlScheme = parcel.readString()
            return Menu(name, priority, icon, type, redirect, list, isMainMenu, isNew, urlScheme)
        }

        override fun newArray(size: Int): Array<Menu?> {
            return arrayOfNulls(size)
        }
    }
}
