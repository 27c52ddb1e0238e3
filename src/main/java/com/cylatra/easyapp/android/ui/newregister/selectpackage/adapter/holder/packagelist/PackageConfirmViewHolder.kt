/*
 * Binds the package-list confirm row. The next button is enabled only when item.isPackageSelected
 * is true, and it calls the optional onClick, which does nothing when null.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist

import android.view.View
import android.widget.Button

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem

class PackageConfirmViewHolder(override val containerView: View) : PackageBaseViewHolder(containerView) {

    fun bind(item: PackageItem.Confirm, onClick: (() -> Unit)?) {
        // Clicks on a disabled button are not delivered, so onClick cannot run before a package is
        // selected.
        containerView.findViewById<Button>(R.id.easyapp_view_select_package_confirm_item_button_next).isEnabled = item.isPackageSelected
        containerView.findViewById<Button>(R.id.easyapp_view_select_package_confirm_item_button_next).setOnClickListener { onClick?.invoke() }

    }

}
