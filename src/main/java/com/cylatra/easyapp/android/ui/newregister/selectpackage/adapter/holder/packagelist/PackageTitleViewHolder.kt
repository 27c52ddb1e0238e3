/*
 * Binds a package group title row, showing its text and turning an arrow to match whether the
 * group is selected.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem

class PackageTitleViewHolder(override val containerView: View) :
    PackageBaseViewHolder(containerView) {

    fun bind(item: PackageItem.Title, onClick: ((PackageItem.Title) -> Unit)?) {
        containerView.findViewById<TextView>(R.id.easyapp_view_select_package_title_item_text_view_package_title).text =
            item.title
        // Both branches set rotation: a reused view keeps its old rotation, so an unselected title
        // needs an explicit 0 to undo an earlier 180.
        if (item.isSelected) {
            containerView.findViewById<ImageView>(R.id.easyapp_view_select_package_title_item_image_view_arrow).rotation = 180f
        } else {
            containerView.findViewById<ImageView>(R.id.easyapp_view_select_package_title_item_image_view_arrow).rotation = 0f
        }
        itemView.setOnClickListener { onClick?.invoke(item) }
    }

}
