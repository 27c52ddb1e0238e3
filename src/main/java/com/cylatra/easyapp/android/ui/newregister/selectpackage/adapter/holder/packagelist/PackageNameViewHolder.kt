/*
 * Binds one selectable package row in the package list, reflecting the item's selection on the row
 * layout, the name text and the check box. A tap on the check box or anywhere on the row hands the
 * same item back to the caller.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem
import com.cylatra.easyapp.android.widget.CheckBox

class PackageNameViewHolder(override val containerView: View) :
    PackageBaseViewHolder(containerView) {

    /**
     * Listeners are set again on every bind, so a reused holder reports the item it was last bound
     * to. When onClick is null, taps do nothing.
     */
    fun bind(item: PackageItem.Item, onClick: ((PackageItem.Item) -> Unit)?) {
        containerView.findViewById<LinearLayout>(R.id.easyapp_view_select_package_name_item_layout).isSelected = item.isSelected
        containerView.findViewById<TextView>(R.id.easyapp_view_select_package_name_item_text_view_package_name).text = item.name
        containerView.findViewById<TextView>(R.id.easyapp_view_select_package_name_item_text_view_package_name).isSelected =
            item.isSelected
        containerView.findViewById<CheckBox>(R.id.easyapp_view_select_package_name_item_check_box_package).isChecked =
            item.isSelected
        containerView.findViewById<CheckBox>(R.id.easyapp_view_select_package_name_item_check_box_package).setOnClickListener {
            onClick?.invoke(
                item
            )
        }
        itemView.setOnClickListener { onClick?.invoke(item) }
    }

}
