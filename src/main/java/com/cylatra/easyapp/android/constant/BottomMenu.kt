/*
 * Thai labels for bottom menu entries; matching on them depends on exact wording.
 */
package com.cylatra.easyapp.android.constant

object BottomMenu {
    const val MENU_ALL = "เมนูทั้งหมด"
    const val MENU_NEWS = "ข่าวสาร"
    const val MENU_REPORT = "รายงาน"
}
