/*
 * Shows a single banner image that Glide loads from a URL. newInstance puts the URL in the
 * arguments bundle. restoreArgument reads it into imageUrl, and restoreInstanceState reads it from
 * a saved bundle instead. saveInstanceState writes it back under the same key. setup then loads
 * imageUrl into the layout's image view, and the remaining lifecycle hooks do nothing here.
 */
package com.cylatra.easyapp.android.ui.banner

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.core.EasyAppFragment

import timber.log.Timber

class BannerFragment : EasyAppFragment() {

    companion object {
        private const val EXTRA_IMAGE_URL = "extra_image_url"

        /**
         * A null URL leaves the arguments unset, so no URL is stored and setup finds imageUrl null
         * and loads nothing.
         */
        fun newInstance(imageUrl: String?): BannerFragment = BannerFragment().apply {
            imageUrl?.let {
                val bundle = Bundle()
                bundle.putString(EXTRA_IMAGE_URL, it)
                this.arguments = bundle
            }
        }
    }

    private var imageUrl: String? = null

    override fun initialize() {

    }

    override fun restoreArgument(bundle: Bundle) {
        this.imageUrl = bundle.getString(EXTRA_IMAGE_URL)
    }

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_fragment_banner
    }

    override fun prepare() {
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        this.imageUrl = savedInstanceState.getString(EXTRA_IMAGE_URL)
    }

    override fun setup() {
        // Only a non-null URL is loaded. The placeholder shows until Glide finishes, and
        // DiskCacheStrategy.ALL caches both the fetched data and the resized result. view!!
        // requires that setup runs after the fragment's view exists.
        this.imageUrl?.let {
            Timber.e(it)
            Glide.with(this)
                .load(this.imageUrl)
                .fitCenter()
                .placeholder(R.drawable.easyapp_image_banner_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view!!.findViewById<AppCompatImageView>(R.id.easyapp_banner_image_view_banner))

        }
    }

    override fun bindView(view: View) {

    }

    /**
     * Saving under the argument's key lets restoreInstanceState read it back with the same lookup.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_IMAGE_URL, this.imageUrl)
    }

    override fun restore() {
    }


}
