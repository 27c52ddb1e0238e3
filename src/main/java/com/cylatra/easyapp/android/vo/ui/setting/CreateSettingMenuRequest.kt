/*
 * Carries a settings menu's user details, wording and list of Menu entries across Android Parcels.
 * writeToParcel writes six strings, then the menu count, then each Menu. Creator.createFromParcel
 * reads them back in that exact order, so any change on one side must be mirrored on the other.
 */
package com.cylatra.easyapp.android.vo.ui.setting

import android.os.Parcel
import android.os.Parcelable
import com.cylatra.easyapp.android.vo.rest.menu.Menu

data class CreateSettingMenuRequest(
    var userRole: String,
    var userPosition: String,
    var pinSettingWording: String,
    var appVersionWording: String,
    var appVersionNumber: String,
    var logoutWording: String,
    var settingMenuList: List<Menu>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userRole)
        parcel.writeString(userPosition)
        parcel.writeString(pinSettingWording)
        parcel.writeString(appVersionWording)
        parcel.writeString(appVersionNumber)
        parcel.writeString(logoutWording)
        parcel.writeInt(settingMenuList.size)
        settingMenuList.forEach {
            // Each Menu writes itself inline with flags 0 and is read back through Menu.CREATOR in
            // the same position.
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CreateSettingMenuRequest> {
        override fun createFromParcel(parcel: Parcel): CreateSettingMenuRequest {
            val userRole = parcel.readString()
            val userPosition = parcel.readString()
            val pinSettingWording = parcel.readString()
            val appVersionWording = parcel.readString()
            val appVersionNumber = parcel.readString()
            val logoutWording = parcel.readString()
            // Menu count is written ahead of the menu entries
            val size = parcel.readInt()
            // The capacity is preset to the count. With a count of 0 the list stays empty and
            // repeat runs no times.
            val settingMenuList = ArrayList<Menu>(size)
            repeat(size) {
                settingMenuList.add(Menu.CREATOR.createFromParcel(parcel))
            }
            // readString returns a nullable type. The !! assertions throw NullPointerException if
            // any string slot was read as null.
            return CreateSettingMenuRequest(
                userRole!!,
                userPosition!!,
                pinSettingWording!!,
                appVersionWording!!,
                appVersionNumber!!,
                logoutWording!!,
                settingMenuList
            )
        }

        override fun newArray(size: Int): Array<CreateSettingMenuRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateSettingMenuRequest> = Creator()
    }
}
