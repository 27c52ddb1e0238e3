/*
 * Holder for a blank row. bind accepts the item but sets nothing, so the row shows its inflated
 * layout unchanged.
 */
package com.cylatra.easyapp.android.ui.menu.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.ui.menu.adapter.MenuItem

import kotlinx.android.extensions.LayoutContainer

class BlankViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
    fun bind(item: MenuItem.Blank) {
    }
}
