/*
 * Binds a package detail row. It shows the item's description and reports clicks on the whole row,
 * passing that item to the optional callback.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist

import android.view.View
import android.widget.TextView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem

class PackageDetailViewHolder(override val containerView: View) : PackageBaseViewHolder(containerView) {

    fun bind(item: PackageItem.Detail, onClick: ((PackageItem.Detail) -> Unit)?) {
        containerView.findViewById<TextView>(R.id.easyapp_view_select_package_detail_item_text_view_description).text = item.description
        // The listener is set again on every bind, so a reused holder always reports the item it
        // currently shows.
        itemView.setOnClickListener { onClick?.invoke(item) }
    }
}
