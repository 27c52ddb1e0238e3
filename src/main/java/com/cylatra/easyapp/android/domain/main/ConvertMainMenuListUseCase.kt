/*
 * Turns the main menu list into adapter rows. The result is one blank row, then one menu button
 * for each server menu in input order, then four blank rows.
 */
package com.cylatra.easyapp.android.domain.main

import com.cylatra.easyapp.android.ui.menu.adapter.MenuItem
import com.cylatra.easyapp.android.vo.rest.menu.Menu
import com.cylatra.library.boilerx.domain.core.UseCase

class ConvertMainMenuListUseCase : UseCase<MainMenuItem, ArrayList<MenuItem.Base>>() {

    override fun execute(parameters: MainMenuItem): ArrayList<MenuItem.Base> {
        // A null menu list still yields the five blank rows.
        val list: List<Menu> = parameters.menuList ?: emptyList()
        val newList: ArrayList<MenuItem.Base> = arrayListOf()

        // add leading blank item
        newList.add( MenuItem.Blank() )

        newList.addAll(
            list.map { menuItem ->
                MenuItem.MenuButton(
                    name = menuItem.name,
                    icon = menuItem.icon,
                    isNew = menuItem.isNew == "Y",
                    type = menuItem.type,
                    redirect = menuItem.redirect,
                    urlScheme = menuItem.urlScheme
                )
            }
        )

        // add trailing blank items
        newList.add( MenuItem.Blank() )
        newList.add( MenuItem.Blank() )
        newList.add( MenuItem.Blank() )
        newList.add( MenuItem.Blank() )

        return newList
    }
}
