/*
 * Binds a title row by writing the item's title into its TextView; no click handling is installed.
 */
package com.cylatra.easyapp.android.ui.menu.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.menu.adapter.MenuItem

import kotlinx.android.extensions.LayoutContainer

class MenuTitleViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {
    fun bind(item: MenuItem.MenuTitle) {
        // The title is assigned on every bind, so a recycled holder never keeps the previous row's
        // title.
        containerView.findViewById<TextView>(R.id.easyapp_menu_title_text_view_title).text = item.title
    }
}
