/*
 * Holds one row's view and writes its string into the row's text view. containerView is exposed so
 * the adapter can attach the click listener.
 */
package com.cylatra.easyapp.android.dialog.alert.list.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.easyapp_dialog_list_item.view.easyapp_dialog_list_item_text_view

class ListDialogViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun bind(text: String) {
        containerView.easyapp_dialog_list_item_text_view.text = text
    }
}
