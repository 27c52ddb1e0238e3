/*
 * Binds the progress indicator row shown at the top of the package list.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist

import android.view.View

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.widget.ProgressStateView

class PackageProgressStateViewHolder(override val containerView: View) :
    PackageBaseViewHolder(containerView) {

    fun bind() {
        // The step is fixed at 2 on every bind and takes no item data.
        containerView.findViewById<ProgressStateView>(R.id.easyapp_view_progress_state_view_item_view).step = 2
    }

}
