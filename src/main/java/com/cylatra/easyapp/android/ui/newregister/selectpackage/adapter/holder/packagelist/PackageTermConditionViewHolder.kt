/*
 * Binds the terms-and-conditions row, passing taps on its layout to an optional callback.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist

import android.view.View
import android.widget.LinearLayout

import com.cylatra.easyapp.android.R

class PackageTermConditionViewHolder(override val containerView: View) :
    PackageBaseViewHolder(containerView) {

    fun bind(onClick: (() -> Unit)?) {
        // With a null onClick the layout still gets a listener, but it does nothing.
        containerView.findViewById<LinearLayout>(R.id.easyapp_view_select_package_term_condition_layout).setOnClickListener {
            onClick?.invoke()
        }
    }

}
