/*
 * Fills one billing-cycle row of a RecyclerView: bind shows the period text, sets the check box
 * state and hands later check changes to the caller's callback.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.widget.CheckBox

import kotlinx.android.extensions.LayoutContainer

class BillingCycleViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(isCheck: Boolean, period: String?, onCheckChange: (Boolean)-> Unit ) {
        containerView.findViewById<TextView>(com.cylatra.easyapp.android.R.id.easyapp_view_new_register_result_info_billing_period_cycle_text_view).text = period
        // The state is set before this call's listener is attached, so this assignment is never
        // reported to this call's onCheckChange.
        containerView.findViewById<CheckBox>(com.cylatra.easyapp.android.R.id.easyapp_view_new_register_result_info_billing_period_cycle_check_box).isChecked = isCheck
        containerView.findViewById<CheckBox>(com.cylatra.easyapp.android.R.id.easyapp_view_new_register_result_info_billing_period_cycle_check_box).setOnCheckChangedListener {
            onCheckChange.invoke(it)
        }
    }
}
