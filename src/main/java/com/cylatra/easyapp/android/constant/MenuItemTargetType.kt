/*
 * Menu item target types; values mix capitalised and camel-case text, so match exactly.
 */
package com.cylatra.easyapp.android.constant

object MenuItemTargetType {
    const val TYPE_NATIVE = "Native"
    const val TYPE_WEB_VIEW = "WebView"
    const val TYPE_MY_GOAL = "myGoal"
}
