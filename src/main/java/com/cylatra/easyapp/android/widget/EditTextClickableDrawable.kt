/*
 * Keeps one listener and, on each finger release, maps the touch point to a side by measuring it
 * against the padding and each drawable's bounds. It then hands that side to the stored listener.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text that reports taps on its compound drawables, e.g. an eye icon that shows or hides
 * a password. The listener gets "LEFT", "TOP", "RIGHT" or "BOTTOM".
 */
class EditTextClickableDrawable : AppCompatEditText {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    companion object {
        const val LEFT = "LEFT"
        const val TOP = "TOP"
        const val RIGHT = "RIGHT"
        const val BOTTOM = "BOTTOM"
    }

    /**
     * Stays null until setDrawableClickListener is called; while it is null, taps on drawables
     * fall through to normal edit text handling.
     */
    private var onDrawableClick: ((String) -> Unit)? = null

    fun setDrawableClickListener(onDrawableClick: (String) -> Unit) {
        this.onDrawableClick = onDrawableClick
    }

    /**
     * A release over a drawable goes to the listener and is not passed on, so it doesn't move the
     * cursor; every other touch is handled as usual.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Touch coordinates are relative to this view, which matches the width, height and
            // padding that findTouchedDrawable measures against.
            findTouchedDrawable(event.x.toInt(), event.y.toInt())?.let { target ->
                onDrawableClick?.let {
                    it(target)
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    private fun findTouchedDrawable(x: Int, y: Int): String? {
        // compoundDrawables holds the left, top, right and bottom drawables in that order, and any
        // of them may be null.
        val (left, top, right, bottom) = compoundDrawables
        return when {
            // Sides are tried in the order right, left, top, bottom, so a corner covered by two
            // zones goes to the first match. For example, with a 48 px right icon and 16 px right
            // padding on a 400 px field, any x of 336 or more counts as RIGHT.
            right != null && x >= width - paddingRight - right.bounds.width() -> RIGHT
            left != null && x <= paddingLeft + left.bounds.width() -> LEFT
            top != null && y <= paddingTop + top.bounds.height() -> TOP
            bottom != null && y >= height - paddingBottom - bottom.bounds.height() -> BOTTOM
            else -> null
        }
    }
}
