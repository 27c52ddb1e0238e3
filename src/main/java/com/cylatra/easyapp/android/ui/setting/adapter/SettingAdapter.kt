/*
 * Shows setting items in a RecyclerView using two row layouts. getItemViewType reads each item's
 * type, onCreateViewHolder turns that code into a layout and a holder, and onBindViewHolder casts
 * the item to the subclass that the holder expects. Each item's type must agree with its subclass,
 * or the bind step throws ClassCastException.
 */
package com.cylatra.easyapp.android.ui.setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.setting.adapter.holder.SettingBaseViewHolder
import com.cylatra.easyapp.android.ui.setting.adapter.holder.SettingBasicViewHolder
import com.cylatra.easyapp.android.ui.setting.adapter.holder.SettingItem
import com.cylatra.easyapp.android.ui.setting.adapter.holder.SettingWithTextViewHolder

class SettingAdapter : RecyclerView.Adapter<SettingBaseViewHolder>() {

    var itemList: ArrayList<SettingItem.Base> = arrayListOf()
        set(value) {
            field = value
            // Only assigning a new list redraws the rows; changing the current list in place sends
            // no notification.
            notifyDataSetChanged()
        }

    /**
     * The no-op default allows binding before a handler is set.
     */
    var onSettingClick: (SettingItem.Base) -> Unit = {}

    override fun getItemViewType(position: Int): Int {
        return itemList[position].type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SettingBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // A type code outside SettingItemType throws here, so any new type needs its own branch.
        return when (viewType) {
            SettingItemType.TYPE_SETTING_BASIC -> {
                val view: View =
                    inflater.inflate(R.layout.easyapp_view_setting_basic, parent, false)
                SettingBasicViewHolder(view)
            }

            SettingItemType.TYPE_SETTING_WITH_SECOND_TEXT -> {
                val view: View =
                    inflater.inflate(R.layout.easyapp_view_setting_with_text, parent, false)
                SettingWithTextViewHolder(view)
            }

            else -> throw NullPointerException("View type not found, please make sure this view type is exist ($viewType)")
        }
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: SettingBaseViewHolder, position: Int) {
        val data = itemList[position]

        // A holder of any other subclass is left unbound, because this when has no else branch.
        when (holder) {
            is SettingBasicViewHolder -> {
                // Assumes that every item of type TYPE_SETTING_BASIC is a SettingItem.Basic.
                holder.bind(data as SettingItem.Basic, onSettingClick)
            }
            is SettingWithTextViewHolder -> {
                holder.bind(data as SettingItem.WithSecondText, onSettingClick)
            }
        }
    }
}
