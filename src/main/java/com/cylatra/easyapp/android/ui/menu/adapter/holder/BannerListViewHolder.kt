/*
 * Binds a banner-list row by handing the item's banners to the BannerView pager, along with the
 * fragment manager that the pager needs.
 */
package com.cylatra.easyapp.android.ui.menu.adapter.holder

import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.menu.adapter.MenuItem
import com.cylatra.easyapp.android.widget.BannerView

import kotlinx.android.extensions.LayoutContainer

class BannerListViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {
    fun bind(item: MenuItem.BannerList, fragmentManager: FragmentManager) {
        // When bannerList is null, the safe call passes null. Otherwise toList passes a List built
        // from the banner collection.
        containerView.findViewById<BannerView>(R.id.easyapp_menu_banner_banner_view_content)
            .setViewPager(fragmentManager, item.bannerList?.toList())

    }
}
