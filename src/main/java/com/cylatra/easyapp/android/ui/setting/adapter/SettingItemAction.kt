/*
 * Integer codes for what tapping a setting row does: nothing, fingerprint, logout, or opening a
 * web view.
 */
package com.cylatra.easyapp.android.ui.setting.adapter

object SettingItemAction {
    const val ACTION_NONE = 0
    const val ACTION_FINGER_PRINT = 1
    const val ACTION_LOGOUT = 2
    const val ACTION_OPEN_WEB_VIEW = 3
}
