/*
 * Shows a list of MenuItem.Base entries in a RecyclerView, with one of five layouts and holders
 * for each row. getItemViewType takes the row's type, and onCreateViewHolder maps types 0 to 4 to
 * the matching holder. onBindViewHolder then picks the branch by holder class and casts the item
 * to the MenuItem subclass that holder expects. Each holder gets only what it needs: the click
 * callback, the user info and permission config, or the fragment manager.
 */
package com.cylatra.easyapp.android.ui.menu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.menu.adapter.holder.AllMenuButtonViewHolder
import com.cylatra.easyapp.android.ui.menu.adapter.holder.BannerListViewHolder
import com.cylatra.easyapp.android.ui.menu.adapter.holder.BlankViewHolder
import com.cylatra.easyapp.android.ui.menu.adapter.holder.MenuButtonViewHolder
import com.cylatra.easyapp.android.ui.menu.adapter.holder.MenuTitleViewHolder
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCPermissionResponseConfigItemData
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo

import java.util.ArrayList

class MenuAdapter(
    private val fragmentManager: FragmentManager,
    private val userInfo: UserInfo?,
    private val configMCPermission: List<ConfigMCPermissionResponseConfigItemData>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each bind passes the value held at that moment, so rows bound before setOnMenuClick get the
     * earlier callback value.
     */
    private var onMenuClick: ((item: MenuItem.Base) -> Unit)? = null

    fun setOnMenuClick(onMenuClick: ((item: MenuItem.Base) -> Unit)?) {
        this.onMenuClick = onMenuClick
    }

    /**
     * The setter runs only on reassignment, and then every row is redrawn, even when the new value
     * is null. Adding to or removing from the current list in place does not notify the
     * RecyclerView.
     */
    var itemList: ArrayList<MenuItem.Base>? = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * viewType comes from getItemViewType. Any value outside 0 to 4, including the -1 given for a
     * missing item, falls to the else branch and throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // menu button
            0 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.easyapp_menu_view_menu, parent, false)
                MenuButtonViewHolder(view)
            }
            // menu title
            1 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.easyapp_menu_view_tltle, parent, false)
                MenuTitleViewHolder(view)
            }
            // banner list
            2 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.easyapp_menu_view_banner, parent, false)
                BannerListViewHolder(view)
            }
            // blank
            3 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.easyapp_menu_view_blank, parent, false)
                BlankViewHolder(view)
            }
            // all menu button
            4 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.easyapp_menu_view_all_menu, parent, false)
                AllMenuButtonViewHolder(view)
            }
            else -> throw NullPointerException("View type not found, please make sure this view type is exist ($viewType)")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null list or a null entry yields -1, which onCreateViewHolder rejects.
        return itemList?.get(position)?.type ?: -1
    }

    override fun getItemCount(): Int {
        // A null itemList is treated as zero rows.
        return itemList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList?.get(position)

        // The branch follows the holder created for the row's type, so each cast works only if an
        // item's type value matches its MenuItem subclass. A mismatch throws a ClassCastException.
        when (holder) {
            is MenuTitleViewHolder -> {
                holder.bind(item as MenuItem.MenuTitle)
            }
            is MenuButtonViewHolder -> {
                holder.bind(item as MenuItem.MenuButton, onMenuClick)
            }
            is AllMenuButtonViewHolder -> {
                // Only this holder also receives userInfo and configMCPermission; either may be
                // null, as the constructor allows.
                holder.bind(item as MenuItem.AllMenuButton, onMenuClick, userInfo, configMCPermission)
            }
            is BannerListViewHolder -> {
                // The banner holder is the only one given the fragment manager passed to this
                // adapter.
                holder.bind(item as MenuItem.BannerList, fragmentManager)
            }
            is BlankViewHolder -> {
                holder.bind(item as MenuItem.Blank)
            }
        }
    }
}
