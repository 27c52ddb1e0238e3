/*
 * Feeds a RecyclerView from a list of Dropdown.Item, wrapped as DropdownItem rows with an
 * EmptyItem row at each end. updateDropdown replaces the rows and redraws everything.
 * getItemViewType passes each row's own type on, onCreateViewHolder inflates the item layout for
 * type 0 and the empty layout for any other type, and onBindViewHolder routes by holder class. A
 * click on a row calls the listener set through setOnItemClickListener with that row's
 * Dropdown.Item.
 */
package com.cylatra.easyapp.android.widget.dropdown

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.widget.dropdown.holder.DropdownViewHolder
import com.cylatra.easyapp.android.widget.dropdown.holder.EmptyViewHolder
import com.cylatra.easyapp.android.widget.dropdown.vo.BaseItem
import com.cylatra.easyapp.android.widget.dropdown.vo.DropdownItem
import com.cylatra.easyapp.android.widget.dropdown.vo.EmptyItem

class DropdownAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: ((Dropdown.Item) -> Unit)? = null

    /**
     * Stays null until the first updateDropdown call with a non-null list, so getItemCount returns
     * 0 before that.
     */
    private var itemList: ArrayList<BaseItem>? = null
    private var key: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.easyapp_view_dropdown_item, parent, false)
                return DropdownViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.easyapp_view_dropdown_empty, parent, false)
                return EmptyViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // While the list is null the count is 0, so this is not reached; a null type falls back to
        // 0, the item layout.
        return itemList?.get(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList?.get(position)
        item?.let {
            when (holder) {
                is DropdownViewHolder -> setupDropdownView(holder, item as DropdownItem)
                is EmptyViewHolder -> setupEmptyView(holder, item as EmptyItem)
            }
        }
    }

    private fun setupDropdownView(holder: DropdownViewHolder, item: DropdownItem) {
        item.item?.let {
            holder.setText(it.text)

            // A non-null image wins over iconResId; when neither is set, setIcon is not called.
            if (it.image != null) {
                holder.setIcon(it.image)
            } else if (it.iconResId != 0) {
                holder.setIcon(it.iconResId)
            }

            // The listener field is read when the click happens, so a listener set after binding
            // still takes effect.
            holder.setOnClickListener { _ ->
                onItemClickListener?.invoke(it)
            }
        }

        // Hides the divider only on the last DropdownItem. With three items, indexes 0 to 2 are
        // compared with size minus 1, which is 2, so only index 2 gets false. The padding
        // EmptyItems are filtered out first so they do not shift the indexes.
        holder.setDividerVisibility(
            itemList?.filterIsInstance<DropdownItem>()?.indexOf(item) !=
                    itemList?.filterIsInstance<DropdownItem>()?.size?.minus(1)
        )
    }

    fun updateDropdown(key: String?, newItemList: ArrayList<Dropdown.Item>?) {
        // A null list leaves the current rows and key as they were.
        if (newItemList == null) return

        this.key = key

        // Empty items pad the list at both ends.
        itemList = ArrayList<BaseItem>().also {
            it.add(EmptyItem())
            it.addAll(newItemList.map { dropdownItem -> DropdownItem(dropdownItem) })
            it.add(EmptyItem())
        }

        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: ((Dropdown.Item) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    private fun setupEmptyView(holder: EmptyViewHolder, item: EmptyItem) {
    }
}
