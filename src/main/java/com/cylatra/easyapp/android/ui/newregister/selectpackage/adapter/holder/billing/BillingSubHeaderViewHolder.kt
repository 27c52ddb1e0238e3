/*
 * Binds the sub-header row by setting one text view to the item's message; unlike the header, it
 * takes no mask flag or callbacks.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.billing

import android.view.View
import android.widget.TextView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem

class BillingSubHeaderViewHolder(containerView: View) : BillingBaseViewHolder(containerView) {

    fun bind(item: BillingItem.SubHeader) {
        containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_sub_header_item_text_view_header).text =
            item.message
    }
}
