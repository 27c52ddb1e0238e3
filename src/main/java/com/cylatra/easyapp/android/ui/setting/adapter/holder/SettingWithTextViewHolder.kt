/*
 * Binds a WithSecondText row to its view: each call looks up both text views, fills them from the
 * item, and replaces the row's click listener with one that passes the item to the callback as a
 * Base.
 */
package com.cylatra.easyapp.android.ui.setting.adapter.holder

import android.view.View
import android.widget.TextView

import com.cylatra.easyapp.android.R

class SettingWithTextViewHolder(
    override val containerView: View
) : SettingBaseViewHolder(containerView) {

    fun bind(
        item: SettingItem.WithSecondText,
        onSettingClick: (SettingItem.Base) -> Unit
    ) {
        val textViewLabel: TextView = containerView.findViewById(R.id.easyapp_setting_with_text_item_label_text)
        textViewLabel.text = item.text
        val textViewSecondText: TextView = containerView.findViewById(R.id.easyapp_setting_with_text_item_second_text)
        textViewSecondText.text = item.secondText
        containerView.setOnClickListener {
            onSettingClick(item)
        }
    }
}
