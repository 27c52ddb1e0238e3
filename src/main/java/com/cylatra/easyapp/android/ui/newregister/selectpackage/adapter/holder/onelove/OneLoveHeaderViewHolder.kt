/*
 * Binds the one-love header row. It shows the package short name from the item and has no
 * callbacks.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.onelove

import android.view.View
import android.widget.TextView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.onelove.OneLoveItem

class OneLoveHeaderViewHolder(override val containerView: View) : OneLoveBaseViewHolder(containerView) {

    fun bind(item: OneLoveItem.Header) {
        containerView.findViewById<TextView>(R.id.easyapp_view_one_love_header_text_view_package_name).text = item.packageShortName
    }
}
