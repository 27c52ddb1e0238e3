/*
 * Binds the confirm row: the OK button is enabled only when item.isEnable is true, and the cancel
 * and OK buttons call the given callbacks.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.billing

import android.view.View
import android.widget.Button

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem

class BillingConfirmViewHolder(containerView: View) : BillingBaseViewHolder(containerView) {

    fun bind(item: BillingItem.Confirm, onCancelClick: () -> Unit, onConfirmClick: () -> Unit) {
        containerView.findViewById<Button>(R.id.easyapp_view_select_bill_confirm_button_ok).isEnabled = item.isEnable
        // Listeners are replaced on every bind, so a recycled holder calls only the callbacks from
        // its latest bind.
        containerView.findViewById<Button>(R.id.easyapp_view_select_bill_confirm_button_cancel).setOnClickListener { onCancelClick.invoke() }
        containerView.findViewById<Button>(R.id.easyapp_view_select_bill_confirm_button_ok).setOnClickListener { onConfirmClick.invoke() }
    }
}
