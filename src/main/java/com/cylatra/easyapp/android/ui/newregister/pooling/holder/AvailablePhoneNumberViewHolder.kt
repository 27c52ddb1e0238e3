/*
 * Fills one available-number row with the formatted number, the SIM type and a select button
 * action. When the number or SIM type is null, the row shows the hyphen string resource instead.
 * Each setter looks up its view by id on every call and keeps no references, so a recycled holder
 * can safely be bound again.
 */
package com.cylatra.easyapp.android.ui.newregister.pooling.holder

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.formatPhoneNumber

import kotlinx.android.extensions.LayoutContainer

class AvailablePhoneNumberViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun setPhoneNumber(phoneNumber: String?) {
        containerView
            .findViewById<TextView>(R.id.easyapp_new_register_pooling_number_view_available_phone_number_item_text_view_phone_number)
            .text = phoneNumber?.formatPhoneNumber() ?: containerView.context.getString(R.string.hyphen)
    }

    fun setSimType(simType: String?) {
        containerView
            .findViewById<TextView>(R.id.easyapp_new_register_pooling_number_view_available_phone_number_item_text_view_sim_type)
            .text = simType ?: containerView.context.getString(R.string.hyphen)
    }

    /**
     * Setting a click listener replaces the earlier one, so rebinding a recycled row does not add
     * a second handler; a null onClick leaves a button that does nothing.
     */
    fun setOnSelectButtonClickListener(onClick: (() -> Unit)?) {
        containerView
            .findViewById<Button>(R.id.easyapp_new_register_pooling_number_view_available_phone_number_item_button_select)
            .setOnClickListener {
                onClick?.invoke()
            }
    }

}
