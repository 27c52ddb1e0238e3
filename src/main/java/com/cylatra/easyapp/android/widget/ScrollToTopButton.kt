/*
 * Shows, hides and reports taps for one image button; the scrolling itself is left to the caller's
 * callback.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * A button that shows while a list is scrolled down and takes it back to the top when tapped.
 */
class ScrollToTopButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs) {

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        // GONE, so the hidden button takes no layout space.
        visibility = GONE
    }

    fun setOnScrollToTop(onScrollToTop: () -> Unit) {
        // Replaces any click listener set earlier.
        setOnClickListener { onScrollToTop() }
    }
}
