/*
 * Grid layout manager for MenuAdapter rows. The span lookup asks the current adapter for each
 * position's view type, and onAdapterChanged keeps that adapter reference current. After every
 * vertical scroll it checks the first fully visible row and fires the show or hide callback only
 * when the wanted state changes.
 */
package com.cylatra.easyapp.android.ui.menu.adapter

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid for the menu rows: buttons take one column each, while titles, banners and blank rows take
 * the whole width. Reports when the first row scrolls out of sight, so a scroll-to-top button can
 * be shown, and when it comes back.
 */
class MenuLayoutManager(
    context: Context,
    private var adapter: MenuAdapter,
    private val columnCount: Int
) : GridLayoutManager(context, columnCount) {

    /**
     * Set through the setters; while one is null that report is skipped, but the remembered state
     * still changes.
     */
    private var onShowScrollToTopButton: (() -> Unit)? = null
    private var onHideScrollToTopButton: (() -> Unit)? = null

    /**
     * Null until the first scroll, so the first scroll always reports one state.
     */
    private var isScrollToTopButtonShown: Boolean? = null

    init {
        // Example with columnCount 4: buttons take one span each, four to a row, while a title
        // takes all 4 and so fills a row of its own.
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    // menu button and all menu button
                    0, 4 -> 1
                    // title, banner list, blank
                    else -> columnCount
                }
            }
        }
    }

    fun setOnShowScrollToTopButton(onShow: () -> Unit) {
        onShowScrollToTopButton = onShow
    }

    fun setOnHideScrollToTopButton(onHide: () -> Unit) {
        onHideScrollToTopButton = onHide
    }

    /** A screen may swap in a new adapter (the all-menu screen does once its permissions load). */
    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        // Only a MenuAdapter replaces the field; a null or other adapter leaves the old one, which
        // the span lookup keeps using.
        super.onAdapterChanged(oldAdapter, newAdapter)
        (newAdapter as? MenuAdapter)?.let { adapter = it }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // super returns the distance actually scrolled, which is passed back unchanged after the
        // check.
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        updateScrollToTopButton()
        return scrolled
    }

    private fun updateScrollToTopButton() {
        // The button is wanted once the first row is no longer fully visible.
        val shouldShow = findFirstCompletelyVisibleItemPosition() > 0
        // findFirstCompletelyVisibleItemPosition gives -1 when no row is fully visible, which
        // counts as hidden. An unchanged state reports nothing, so each change fires one callback.
        if (shouldShow == isScrollToTopButtonShown) return
        isScrollToTopButtonShown = shouldShow
        if (shouldShow) onShowScrollToTopButton?.invoke() else onHideScrollToTopButton?.invoke()
    }
}
