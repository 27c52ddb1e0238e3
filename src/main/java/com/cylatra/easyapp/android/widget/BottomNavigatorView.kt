/*
 * A bottom navigation bar that rebuilds its row of item views from a list each time
 * updateMenuItemList is called. Each item view is inflated from a shared item layout. It is then
 * given a title, an icon and an optional badge, and wired to the caller's click callback. Icons
 * for three fixed item names come from bundled drawables, and every other name loads item.icon
 * through Glide. shouldShowBadge decides when the badge is shown, and styleables, setup and saved
 * state hold nothing of their own.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.menu.adapter.BottomNavigationItem
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup
import java.util.ArrayList

class BottomNavigatorView : BaseViewGroup {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)


    override fun setupStyleables(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {

    }

    override fun setup() {

    }

    override fun getLayoutResource(): Int {

        return R.layout.easyapp_bottom_navigator
    }

    override fun saveInstanceState(state: Parcelable): Parcelable {

        val savedState = onSaveInstanceChildState(

            SavedState(state)

        ) as SavedState

        return savedState
    }

    override fun restoreInstanceState(state: Parcelable) {

    }

    // Public

    fun updateMenuItemList(
        menuList: ArrayList<BottomNavigationItem>,
        onItemClick: (BottomNavigationItem) -> Unit
    ) {
        // Remove all existing views from the container linear layout
        findViewById<LinearLayout>(R.id.easyapp_main_container_bottom_navigation_bar).removeAllViews()

        // Because the container was just emptied, items from an earlier list never remain
        // alongside the new ones.
        for (item in menuList) {
            // Passing the container with attachToRoot false gives the item the container's layout
            // params without adding it. The addView call at the end of the loop adds it, so items
            // appear in list order.
            val menuItemView = LayoutInflater.from(context).inflate(
                R.layout.easyapp_widget_bottom_navigation_bar_item,
                findViewById(R.id.easyapp_main_container_bottom_navigation_bar),
                false
            )

            val imageView =
                menuItemView.findViewById<ImageView>(R.id.easyapp_widget_bottom_navigation_bar_image_view)
            val titleTextView =
                menuItemView.findViewById<TextView>(R.id.easyapp_widget_bottom_navigation_bar_text_view_title)
            val titleBadge =
                menuItemView.findViewById<TextView>(R.id.easyapp_widget_bottom_navigation_bar_text_view_badge)

            titleTextView.text = item.name

            // Names are matched by exact string equality. Any name that differs from the three
            // literals falls to the else branch and loads item.icon with Glide.
            when (item.name) {
                "\u0e40\u0e21\u0e19\u0e39\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14" -> {
                    imageView.setImageResource(R.drawable.easyapp_icon_all_menu)
                }

                "\u0e02\u0e48\u0e32\u0e27\u0e2a\u0e32\u0e23" -> {
                    imageView.setImageResource(R.drawable.easyapp_icon_news)
                }

                "\u0e23\u0e32\u0e22\u0e07\u0e32\u0e19" -> {
                    imageView.setImageResource(R.drawable.easyapp_icon_sales_report)
                }

                else -> {
                    Glide.with(context)
                        .load(item.icon)
                        .into(imageView)
                }
            }

            // A null badgeCount counts as 0. Example: the item whose name equals the second
            // literal, with badgeCount 3, shows a visible badge reading 3. The same item with a
            // null or 0 count hides the badge, and every other item hides it whatever its count.
            val shouldShowNewsBadgeView =
                shouldShowBadge(item.name, item.badgeCount ?: 0)
            if (shouldShowNewsBadgeView) {
                titleBadge.visibility = View.VISIBLE
                // item.badgeCount is non-null here, because shouldShowBadge only passes with a
                // count above 0.
                titleBadge.text = item.badgeCount.toString()
            } else {
                if (!shouldShowNewsBadgeView) titleBadge.visibility = View.GONE
            }

            // Each listener captures its own item, so the callback receives the entry that was
            // tapped.
            menuItemView.setOnClickListener {
                onItemClick(item)
            }

            findViewById<LinearLayout>(R.id.easyapp_main_container_bottom_navigation_bar).addView(
                menuItemView
            )
        }
    }

    // Support

    private fun shouldShowBadge(name: String?, count: Int) =
        name == "\u0e02\u0e48\u0e32\u0e27\u0e2a\u0e32\u0e23" && count > 0

    // For Child View State
    private class SavedState : BaseViewGroup.ChildSavedState {

        constructor(superState: Parcelable) : super(superState)
        constructor(parcel: Parcel, classLoader: ClassLoader) : super(parcel, classLoader)

        override fun writeToParcel(out: Parcel, flags: Int) {

            // Writes only the base class state, since this view saves no fields of its own.
            super.writeToParcel(out, flags)

        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =

                object : Parcelable.ClassLoaderCreator<SavedState> {

                    // Only this class-loader overload rebuilds the state from the parcel.
                    override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {

                        return SavedState(source, loader)
                    }

                    override fun createFromParcel(source: Parcel): SavedState? {

                        return null
                    }

                    override fun newArray(size: Int): Array<SavedState?> {

                        return arrayOfNulls(size)
                    }
                }
        }
    }

}
