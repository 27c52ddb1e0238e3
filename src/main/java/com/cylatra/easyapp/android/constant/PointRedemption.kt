/*
 * Thai title string for the point redemption menu.
 */
package com.cylatra.easyapp.android.constant

object PointRedemption {
    const val POINT_REDEMPTION_MENU_TITLE = "แลกคะแนน"
}
