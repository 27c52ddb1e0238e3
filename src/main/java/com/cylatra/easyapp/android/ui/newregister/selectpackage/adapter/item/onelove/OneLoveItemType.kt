/*
 * Row kind ids passed to OneLoveItem.Base; each subclass uses one, so values must stay distinct.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.onelove

object OneLoveItemType {
    const val TYPE_HEADER = 0
    const val TYPE_FILL_NUMBER = 1
    const val TYPE_CONFIRM = 2
}
