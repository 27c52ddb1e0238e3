/*
 * Wraps the possibly null menu list that the main menu conversion turns into rows.
 */
package com.cylatra.easyapp.android.domain.main

import com.cylatra.easyapp.android.vo.rest.menu.Menu

data class MainMenuItem(
    val menuList: ArrayList<Menu>?
)
