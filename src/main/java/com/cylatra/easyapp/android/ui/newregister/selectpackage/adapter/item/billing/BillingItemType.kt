/*
 * Lists the int codes that tell the billing row kinds apart.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing

object BillingItemType {
    const val TYPE_HEADER = 0
    const val TYPE_SUB_TITLE = 1
    const val TYPE_DETAIL = 2
    const val TYPE_CONFIRM = 3
}
