/*
 * Draws grid separator lines in a RecyclerView using one divider drawable. The drawable can be set
 * by the caller or is otherwise loaded from the theme's listDivider on first draw. onDraw picks,
 * from each child's index, spanCount and itemCount, whether to draw a line along the child's
 * bottom edge, its right edge, both, or neither.
 */
package com.cylatra.easyapp.android.widget.decorator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PinButtonDecorator(
    private val context: Context,
    private var spanCount: Int,
    private var itemCount: Int
) : RecyclerView.ItemDecoration() {

    fun setDrawable(drawable: Drawable) {
        mDivider = drawable
    }

    fun getDrawable(): Drawable? {
        return mDivider
    }

    /**
     * Example with spanCount 3 and itemCount 7, so the cutoff is 4. Children 0, 1 and 3 get a
     * bottom line and a right line. Child 2 is in the last column, so it gets only a bottom line.
     * In the final rows, children 4 and 6 get only a right line and child 5 gets none. The index
     * used is the child's position among attached views.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        // The theme divider is looked up only while no drawable is set, so calling setDrawable
        // before the first draw replaces it.
        if (mDivider == null) {
            val array = context.obtainStyledAttributes(ATTRS)
            mDivider = array.getDrawable(0)
            array.recycle()
        }
        for (i in 0 until parent.childCount) {
            if (i < itemCount - spanCount) {
                if (i % spanCount != spanCount - 1) { // check if its in middle
                    drawVertical(c, i, parent)
                    drawHorizontal(c, i, parent)
                } else { // check if its in end
                    drawVertical(c, i, parent)
                }
            } else {
                if (i % spanCount != spanCount - 1) { // check if its not in end
                    drawHorizontal(c, i, parent)
                }
            }
        }
    }

    private fun drawVertical(canvas: Canvas, childIndex: Int, parent: RecyclerView) {
        // save and restore bracket clipRect so the padding clip does not carry over to the next
        // child's drawing.
        canvas.save()
        val left: Int
        val right: Int

        val parentWidth = parent.width
        val parentHeight = parent.height

        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parentWidth - parent.paddingRight
            canvas.clipRect(
                left, parent.paddingTop, right,
                parentHeight - parent.paddingBottom
            )
        } else {
            left = 0
            right = parentWidth
        }
        mDivider?.let { divider ->
            val child = parent.getChildAt(childIndex)
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            // The line ends on the child's decorated bottom edge and moves with its vertical
            // translation. For example, bottom 200 with translationY 0.6 rounds to 201, and an
            // intrinsic height of 2 gives a top of 199.
            val bottom = mBounds.bottom + Math.round(child.translationY)
            val top = bottom - divider.intrinsicHeight
            mDivider?.setBounds(left, top, right, bottom)
            mDivider?.draw(canvas)
        }
        canvas.restore()
    }

    private fun drawHorizontal(canvas: Canvas, childIndex: Int, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft, top,
                parent.width - parent.paddingRight, bottom)
        } else {
            top = 0
            bottom = parent.height
        }
        mDivider?.let { divider ->
            val child = parent.getChildAt(childIndex)
            parent.layoutManager?.getDecoratedBoundsWithMargins(child, mBounds)
            // Mirrors the bottom line: the line ends on the decorated right edge plus the rounded
            // translationX, and it is intrinsicWidth wide.
            val right = mBounds.right + Math.round(child.translationX)
            val left = right - divider.intrinsicWidth
            mDivider?.setBounds(left, top, right, bottom)
            mDivider?.draw(canvas)
        }
        canvas.restore()
    }

    private var mDivider: Drawable? = null
    private val mBounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // No spacing is reserved while no drawable is loaded. Otherwise outRect is left unchanged,
        // so lines are drawn over the children.
        if (mDivider == null) {
            outRect[0, 0, 0] = 0
        }
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
