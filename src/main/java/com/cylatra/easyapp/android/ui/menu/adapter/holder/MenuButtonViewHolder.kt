/*
 * Binds a menu button row. It sets the MenuButton widget's name, new-menu flag and icon, and makes
 * a tap anywhere on the row call the optional onClick with the item.
 */
package com.cylatra.easyapp.android.ui.menu.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.menu.adapter.MenuItem
import com.cylatra.easyapp.android.widget.MenuButton

import kotlinx.android.extensions.LayoutContainer

class MenuButtonViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    fun bind(item: MenuItem.MenuButton, onClick: ((MenuItem.MenuButton) -> Unit)?) {
        containerView.findViewById<MenuButton>(R.id.easyapp_menu_menu_menu_button_content).setText(item.name)
        containerView.findViewById<MenuButton>(R.id.easyapp_menu_menu_menu_button_content).setNewMenu(item.isNew)


        // With a null iconUrl, the icon is not touched and keeps whatever an earlier bind of this
        // recycled holder set.
        if (item.iconUrl != null) {
            containerView.findViewById<MenuButton>(R.id.easyapp_menu_menu_menu_button_content).setIcon(item.iconUrl)
        }
        itemView.setOnClickListener { onClick?.invoke(item) }
    }
}
