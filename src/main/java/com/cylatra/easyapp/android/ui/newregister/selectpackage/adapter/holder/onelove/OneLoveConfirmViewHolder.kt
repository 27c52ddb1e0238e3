/*
 * Binds the one-love confirm row by enabling the OK button from the item's flag and wiring both
 * buttons to optional callbacks. A null callback makes that button's click do nothing.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.onelove

import android.view.View
import android.widget.Button

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.onelove.OneLoveItem

class OneLoveConfirmViewHolder(override val containerView: View) : OneLoveBaseViewHolder(containerView) {

    fun bind(
        item: OneLoveItem.Confirm,
        onCancelClick: (() -> Unit)?,
        onConfirmClick: (() -> Unit)?
    ) {
        // A disabled OK button never fires its listener, so onConfirmClick runs only while
        // item.isEnable is true.
        containerView.findViewById<Button>(R.id.easyapp_view_one_love_confirm_button_ok).isEnabled = item.isEnable
        containerView.findViewById<Button>(R.id.easyapp_view_one_love_confirm_button_cancel).setOnClickListener { onCancelClick?.invoke() }
        containerView.findViewById<Button>(R.id.easyapp_view_one_love_confirm_button_ok).setOnClickListener { onConfirmClick?.invoke() }
    }

}
