/*
 * A banner carousel view whose inflated layout holds a ViewPager and a DotsIndicator. setViewPager
 * fills the pager with a fragment-based BannerAdapter and binds the dots to that pager. Styleables
 * and setup do nothing, and the saved state holds only what the base class stores. As a result,
 * the pager's content comes solely from calls to setViewPager.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.banner.BannerAdapter
import com.cylatra.easyapp.android.vo.rest.banner.Banner
import com.cylatra.library.android.kotlin.widget.core.BaseViewGroup
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class BannerView : BaseViewGroup {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)


    override fun setupStyleables(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {

    }

    override fun setup() {

    }

    override fun getLayoutResource(): Int {

        return R.layout.easyapp_widget_main_banner
    }


    override fun saveInstanceState(state: Parcelable): Parcelable {

        // No fields of its own are added. The SavedState only wraps the base class state.
        val savedState = onSaveInstanceChildState(

            SavedState(state)

        ) as SavedState

        return savedState
    }

    /**
     * Nothing is read back here, because the banner list is not part of the saved state.
     */
    override fun restoreInstanceState(state: Parcelable) {


    }

    // Public

    fun setViewPager(fragmentManager: FragmentManager, listBanner: List<Banner>?) {

        // A null or empty list hides only the pager. The indicator view keeps whatever visibility
        // it had.
        if (listBanner == null || listBanner.isEmpty()) {

            findViewById<ViewPager>(R.id.easyapp_banner_view_pagger_images).visibility =
                View.GONE

        } else {
            // A new adapter is built on every call, so calling again replaces the pages rather
            // than adding to them.
            val bannerAdapter = BannerAdapter(fragmentManager)
            bannerAdapter.setListBanner(listBanner)
            findViewById<ViewPager>(R.id.easyapp_banner_view_pagger_images).visibility =
                View.VISIBLE
            findViewById<ViewPager>(R.id.easyapp_banner_view_pagger_images).adapter = bannerAdapter
            // The indicator is bound after the adapter is assigned, so it attaches to a pager that
            // already has its pages.
            findViewById<DotsIndicator>(R.id.easyapp_banner_indicator_view).setViewPager(
                findViewById<ViewPager>(R.id.easyapp_banner_view_pagger_images)
            )
        }
    }

    // For Child View State
    private class SavedState : BaseViewGroup.ChildSavedState {

        constructor(superState: Parcelable) : super(superState)
        constructor(parcel: Parcel, classLoader: ClassLoader) : super(parcel, classLoader)

        override fun writeToParcel(out: Parcel, flags: Int) {

            // Writes only the base class state, matching the parcel constructor, which adds no
            // reads of its own.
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
