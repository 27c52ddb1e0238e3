/*
 * View type codes that SettingAdapter maps to row layouts and holders, so each value must be
 * distinct.
 */
package com.cylatra.easyapp.android.ui.setting.adapter

object SettingItemType {
    const val TYPE_SETTING_BASIC = 0
    const val TYPE_SETTING_WITH_SECOND_TEXT = 1
}
