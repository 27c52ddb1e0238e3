/*
 * Builds the bottom navigation bar items from a fixed all-menu entry plus one item for each server
 * menu. The news badge count from the input is attached only to the menu whose name equals the
 * news label. The whole list is sorted by numeric priority after it is built, and a null input
 * gives just the all-menu entry.
 */
package com.cylatra.easyapp.android.domain.main

import com.cylatra.easyapp.android.ui.menu.adapter.BottomNavigationItem
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.library.boilerx.domain.core.UseCase

class ConvertBottomNavigationBarListUseCase : UseCase<BottomNavigationMenuItem?, ArrayList<BottomNavigationItem>>() {
    companion object {
        private const val ALL_MENU = "เมนูทั้งหมด"
        private const val NEWS = "ข่าวสาร"
    }

    override fun execute(parameters: BottomNavigationMenuItem?): ArrayList<BottomNavigationItem> {
        val list: ArrayList<BottomNavigationItem> = arrayListOf()

        list.add(createAllMenuItem())

        parameters?.menuList?.forEach {
            val redirect = it.redirect
            val name = it.name
            val icon = it.icon
            val type = it.type
            val isNewMenu = it.isNew
            val priority = it.priority
            val urlScheme = it.urlScheme
            // Only a menu named exactly NEWS gets the badge count; every other item gets null,
            // unlike the all-menu item's 0.
            val newsBadgeCount = if (isNewsMenu(it.name)) parameters.newsBadgeCount else null

            list.add(
                BottomNavigationItem(
                    name = name,
                    priority = priority,
                    icon = icon,
                    type = type,
                    redirect = redirect,
                    isNew = isNewMenu,
                    urlScheme = urlScheme,
                    badgeCount = newsBadgeCount,
                    isAllMenuItem = false
                )
            )
        }

        if (list.size > 1) {
            // Priorities are strings parsed as floats, so the all-menu item's "1.5" lands between
            // "1" and "2". A null priority sorts first, and a non-numeric one throws
            // NumberFormatException. The sort is stable, so equal priorities keep their menu
            // order.
            list.sortBy { it.priority?.toFloat() }
        }

        return list
    }

    private fun createAllMenuItem(): BottomNavigationItem {
        return BottomNavigationItem(
            name = ALL_MENU,
            priority = "1.5",
            icon = null,
            type = "Native",
            redirect = Redirect(
                urlLogin = null,
                url = null,
                activityPage = "AllMenuActivity",
                channelLink = null
            ),
            isNew = null,
            urlScheme = ALL_MENU,
            badgeCount = 0,
            isAllMenuItem = true
        )
    }

    private fun isNewsMenu(name: String?): Boolean {
        return (name == NEWS)
    }
}
