/*
 * Fills one row from a BuildConfigItem, setting the title text and the toggle's state from the
 * item. It then attaches a listener to the toggle view that passes the on-state and click flag
 * straight to the caller's callback.
 */
package com.cylatra.easyapp.android.ui.buildconfig.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.buildconfig.adapter.BuildConfigItem
import com.norvedor.simpletoggleview.SimpleToggleView
import kotlinx.android.extensions.LayoutContainer

class BuildConfigViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: BuildConfigItem, onToggleClick: (Boolean, Boolean) -> Unit) {
        this.containerView.findViewById<TextView>(R.id.easyapp_build_config_item_title_text_view).text = item.title
        this.containerView.findViewById<SimpleToggleView>(R.id.easyapp_build_config_item_toggle_view).setIsOn(item.isOn)

        // Attached on each bind after the state is set, with both values passed through unchanged.
        this.containerView
            .findViewById<SimpleToggleView>(R.id.easyapp_build_config_item_toggle_view)
            .setOnToggleListener { isOn, isClicked ->
                onToggleClick(isOn, isClicked)
            }
    }
}
