/*
 * Builds the ordered list of setting rows from a CreateSettingMenuRequest. The PIN row comes
 * first, then each menu entry that passes the owner filter, then the app version row, and the
 * logout row last. Each row carries an Int code (1, 3, 0, 2 in that order), and only menu rows get
 * a Redirect.
 */
package com.cylatra.easyapp.android.domain.setting

import com.cylatra.easyapp.android.ui.setting.adapter.holder.SettingItem
import com.cylatra.easyapp.android.vo.rest.menu.Menu
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.easyapp.android.vo.ui.setting.CreateSettingMenuRequest
import com.cylatra.library.boilerx.domain.core.UseCase

class CreateSettingMenuUseCase() :
    UseCase<CreateSettingMenuRequest, ArrayList<SettingItem.Base>>() {

    override fun execute(parameters: CreateSettingMenuRequest): ArrayList<SettingItem.Base> {
        val settingList = arrayListOf<SettingItem.Base>()
        settingList.add(SettingItem.Basic(parameters.pinSettingWording, true, 1, null))

        filterManageSellerMenu(
            parameters.userRole,
            parameters.userPosition,
            parameters.settingMenuList
        ).forEach {
            // Missing redirect data or URLs become empty strings, so every menu row gets a
            // non-null Redirect whose third field is always null.
            val redirect = Redirect(
                it.redirect?.urlLogin.orEmpty(),
                it.redirect?.url.orEmpty(),
                null,
                "EasyApp"
            )
            settingList.add(SettingItem.Basic(it.name, false, 3, redirect))
        }

        settingList.add(
            SettingItem.WithSecondText(
                parameters.appVersionWording,
                parameters.appVersionNumber,
                0,
                null
            )
        )

        settingList.add(SettingItem.Basic(parameters.logoutWording, false, 2, null))

        return settingList
    }

    private fun filterManageSellerMenu(
        role: String?,
        position: String?,
        menuList: List<Menu>
    ): List<Menu> {
        val list = arrayListOf<Menu>()
        menuList.forEach {
            // Only an entry with exactly this name is gated by isOwner. Any other name is kept
            // unchanged.
            val isFilter = when (it.name) {
                "จัดการพนักงานขาย" -> isOwner(role, position)
                else -> true
            }
            if (isFilter) {
                list.add(it)
            }
        }
        return list
    }

    private fun isOwner(role: String?, position: String?): Boolean {
        return when {
            // Role and position match ignoring case, and a null value never matches. For example,
            // role "ars" with position "OWNER" gives true, while a null role gives false.
            role.equals("ARS", true) || role.equals("AIS Buddy", true) -> {
                position.equals("Owner", true)
            }
            else -> false
        }
    }

}
