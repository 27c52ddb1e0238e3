/*
 * Builds the package header row as a horizontal set of buttons, one per entry in item.headerList.
 * Each button is inflated fresh into the holder's LinearLayout on every bind. It shows the entry's
 * title and icon and marks both the text and the button as selected from the entry's flag. A click
 * reports the entry's index together with the entry itself. Null entries still get a button, with
 * no title, an unselected state and icon resource 0, and clicking one reports the index with null.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem

class PackageHeaderViewHolder(override val containerView: View) : PackageBaseViewHolder(containerView) {

    fun bind(item: PackageItem.Header, onClick: ((Int, PackageItem.MainPackage?) -> Unit)?) {
        // Holders are reused, so the buttons from the previous bind are removed first; without
        // this, each rebind would append another full set.
        containerView.findViewById<LinearLayout>(R.id.easyapp_view_select_package_header_layout).removeAllViews()
        item.headerList.forEachIndexed { index, mp ->
            val headerView =
                LayoutInflater.from(containerView.context).inflate(
                    R.layout.easyapp_view_select_package_header_item,
                    containerView.findViewById<LinearLayout>(R.id.easyapp_view_select_package_header_layout),
                    false
                )
            val buttonText = headerView.findViewById<TextView>(R.id.easyapp_view_select_package_header_item_button_text_view)
            val buttonImage = headerView.findViewById<ImageView>(R.id.easyapp_view_select_package_header_item_button_image_view)
            headerView.setOnClickListener {
                // The index is captured for each button. For example, tapping the third entry
                // calls onClick(2, entry), even when entry is null.
                onClick?.invoke(index, mp)
            }
            buttonText.text = mp?.title
            buttonText.isSelected = mp?.isSelected ?: false
            headerView.isSelected = mp?.isSelected ?: false
            buttonImage.setImageResource(mp?.iconResId ?: 0)
            containerView.findViewById<LinearLayout>(R.id.easyapp_view_select_package_header_layout).addView(headerView)
        }
    }

}
