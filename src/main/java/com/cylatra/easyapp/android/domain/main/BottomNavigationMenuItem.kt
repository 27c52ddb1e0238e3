/*
 * Holds the menu list and news badge count that the bottom navigation conversion reads.
 */
package com.cylatra.easyapp.android.domain.main

import com.cylatra.easyapp.android.vo.rest.menu.Menu

data class BottomNavigationMenuItem(
    val newsBadgeCount: Int,
    val menuList: ArrayList<Menu>?
)
