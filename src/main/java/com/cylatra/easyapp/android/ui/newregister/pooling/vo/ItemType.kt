/*
 * Integer codes the item classes pass to BaseItem; each value is distinct.
 */
package com.cylatra.easyapp.android.ui.newregister.pooling.vo

object ItemType {
    const val TYPE_UNKNOWN = -1
    const val TYPE_AVAILABLE_PHONE_NUMBER = 0
    const val TYPE_EMPTY = 1
    const val TYPE_HEADER = 2
    const val TYPE_FOOTER = 3
}
