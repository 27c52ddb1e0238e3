/*
 * Bundles a location name, a user role, four nullable lists of Menu and an optional MenuAddress
 * into one value that can travel through an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order, so the two methods
 * must change together. Each list goes out as a presence flag, a count and then each element
 * through Menu's own parcel code.
 */
package com.cylatra.easyapp.android.vo.ui.menu

import android.os.Parcel
import android.os.Parcelable
import com.cylatra.easyapp.android.vo.rest.menu.Menu

data class HomeInfo (
        var locationName: String?,
        var userRole: String?,
        var menuList: List<Menu>?,
        var allMenuList: List<Menu>?,
        var bottomNavigationBarMenu: List<Menu>?,
        var settingMenu: List<Menu>?,
        var address: MenuAddress?
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a flag: 1 when present, 0 when null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings need no presence flag because writeString records null itself, and readString
        // returns it as null.
        parcel.writeString(locationName)
        parcel.writeString(userRole)

        // An empty list still writes 1 and a size of 0, so it reads back as an empty list rather
        // than null. For example, a two-item list writes 1, then 2, then both menus.
        if (menuList != null) {
            parcel.writeInt(1)
            val listSize = menuList!!.size
            parcel.writeInt(listSize)
            for (menu in menuList!!) {
                // Each Menu is written inline. Menu.CREATOR must read back exactly what this
                // writes, or every later field is read from the wrong position.
                menu.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (allMenuList != null) {
            parcel.writeInt(1)
            val listSize = allMenuList!!.size
            parcel.writeInt(listSize)
            for (menu in allMenuList!!) {
                menu.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (bottomNavigationBarMenu != null) {
            parcel.writeInt(1)
            val listSize = bottomNavigationBarMenu!!.size
            parcel.writeInt(listSize)
            for (menu in bottomNavigationBarMenu!!) {
                menu.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (settingMenu != null) {
            parcel.writeInt(1)
            val listSize = settingMenu!!.size
            parcel.writeInt(listSize)
            for (menu in settingMenu!!) {
                menu.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        // The address has no count, so only the flag comes before its own fields.
        if (address != null) {
            parcel.writeInt(1)
            address!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeInfo> = object : Parcelable.Creator<HomeInfo> {
            override fun createFromParcel(parcel: Parcel): HomeInfo {

                // Reads must match writeToParcel's order: two strings, then four flagged lists,
                // then the flagged address.
                val locationName= parcel.readString()
                val userRole= parcel.readString()

                // A nonzero flag means the next int is the size. The list is presized to that
                // number and filled by that many Menu reads. A 0 flag yields null.
                val menuList:  ArrayList<Menu>? = if(parcel.readInt() != 0){
                    val size = parcel.readInt()
                    ArrayList<Menu>(size).apply {
                        repeat(size) { add(Menu.CREATOR.createFromParcel(parcel) as Menu) }
                    }
                } else {
                    null
                }

                val allMenuList:  ArrayList<Menu>? = if(parcel.readInt() != 0){
                    val size = parcel.readInt()
                    ArrayList<Menu>(size).apply {
                        repeat(size) { add(Menu.CREATOR.createFromParcel(parcel) as Menu) }
                    }
                } else {
                    null
                }

                val bottomNavigationBarMenuList:  ArrayList<Menu>? = if(parcel.readInt() != 0){
                    val size = parcel.readInt()
                    ArrayList<Menu>(size).apply {
                        repeat(size) { add(Menu.CREATOR.createFromParcel(parcel) as Menu) }
                    }
                } else {
                    null
                }

                val settingMenuList:  ArrayList<Menu>? = if(parcel.readInt() != 0){
                    val size = parcel.readInt()
                    ArrayList<Menu>(size).apply {
                        repeat(size) { add(Menu.CREATOR.createFromParcel(parcel) as Menu) }
                    }
                } else {
                    null
                }
                // This uses the same flag check as the lists, but no size follows, and
                // MenuAddress.CREATOR reads the fields directly.
                val address = if(parcel.readInt() != 0){
                    MenuAddress.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                return HomeInfo(locationName, userRole, menuList,
                        allMenuList, bottomNavigationBarMenuList, settingMenuList, address)
            }

            // Builds the typed array that Parcel needs, with every slot starting as null.
            override fun newArray(size: Int): Array<HomeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
