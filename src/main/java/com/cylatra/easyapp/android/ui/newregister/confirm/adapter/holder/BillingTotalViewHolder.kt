/*
 * Fills one billing-total row of a RecyclerView: bind builds a label from the mobile number
 * (masked when needMask is true) followed by the message, sets the check box state and forwards
 * later check changes to the caller's callback.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.extension.maskMobileNumber
import com.cylatra.easyapp.android.widget.CheckBox

import kotlinx.android.extensions.LayoutContainer

class BillingTotalViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(isCheck: Boolean, mobileNumber: String?, message: String?, needMask : Boolean, onCheckChange: (Boolean)-> Unit ) {
        val mobileNumberText: String? = when (needMask) {
            // A null number stays null, so only a non-null number goes through maskMobileNumber.
            true -> if (mobileNumber == null) null else mobileNumber.maskMobileNumber(false)
            false -> mobileNumber
        }

        // Kotlin templates render null as the word null, so a null number with the message "Total"
        // gives the label "null Total".
        containerView.findViewById<TextView>(com.cylatra.easyapp.android.R.id.easyapp_view_new_register_result_info_billing_period_total_text_view_mobile_number).text = "$mobileNumberText $message"
        containerView.findViewById<CheckBox>(com.cylatra.easyapp.android.R.id.easyapp_view_new_register_result_info_billing_period_total_check_box).isChecked = isCheck
        containerView.findViewById<CheckBox>(com.cylatra.easyapp.android.R.id.easyapp_view_new_register_result_info_billing_period_total_check_box).setOnCheckChangedListener {
            onCheckChange.invoke(it)
        }
    }
}
