/*
 * Pushes each newly observed list of bottom navigation items into the activity's navigation bar
 * view and sends item clicks back to the activity's menu handler.
 */
package com.cylatra.easyapp.android.ui.main

import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.menu.adapter.BottomNavigationItem
import com.cylatra.easyapp.android.widget.BottomNavigatorView

internal class MainActivityUpdateNavigationBarListObserver(private val activity: MainActivity) : Observer<ArrayList<BottomNavigationItem>> {
    override fun onChanged(list: ArrayList<BottomNavigationItem>) {
        // The list is applied only while the activity's navigationBarList is non-null; otherwise
        // the update is dropped.
        if (activity.navigationBarList != null)
            // Each click calls onMenuClick with the item's redirect and its type, passing an empty
            // string when the type is null.
            activity.findViewById<BottomNavigatorView>(R.id.easyapp_main_bottom_navigation_bar)
                .updateMenuItemList(list) { item ->
                    activity.onMenuClick(item.type ?: "", item.redirect)
                }
    }
}
