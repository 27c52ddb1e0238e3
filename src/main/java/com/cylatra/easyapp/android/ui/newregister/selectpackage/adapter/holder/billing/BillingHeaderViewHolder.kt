/*
 * Binds the header row's message and an eye button whose on state comes from needMask, the same
 * flag BillingDetailViewHolder.bind uses to mask numbers.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.billing

import android.view.View
import android.widget.TextView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem
import com.cylatra.easyapp.android.widget.EyeViewButton

class BillingHeaderViewHolder(containerView: View) : BillingBaseViewHolder(containerView) {

    fun bind(item: BillingItem.Header, needMask: Boolean, onEyeClicked: () -> Unit) {
        containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_header_item_text_view_header).text = item.message
        containerView.findViewById<EyeViewButton>(R.id.easyapp_view_select_bill_header_item_eye_view_button).setIsOn(needMask)
        // The click only calls onEyeClicked; this holder sets the eye state from needMask only
        // during bind.
        containerView.findViewById<EyeViewButton>(R.id.easyapp_view_select_bill_header_item_eye_view_button).setOnClickListener { onEyeClicked.invoke() }
    }
}
