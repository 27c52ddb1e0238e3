/*
 * Feeds a pager one BannerFragment per banner, built from that banner's image URL. The list must
 * be given through setListBanner, and until then getCount reports zero.
 */
package com.cylatra.easyapp.android.ui.banner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.cylatra.easyapp.android.vo.rest.banner.Banner

class BannerAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager) {

    private var listBanner: List<Banner>? = null

    override fun getItem(position: Int): Fragment {
        // A null image becomes an empty string, which newInstance still stores as an argument.
        val image = listBanner?.get(position)?.image ?: ""
        return BannerFragment.newInstance(image)
    }

    override fun getCount(): Int {
        return listBanner?.size ?: 0
    }

    fun setListBanner(listBanner: List<Banner>) {
        this.listBanner = listBanner
    }
}
