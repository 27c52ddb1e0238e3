/*
 * Overrides only onMeasure and reads the current drawable on every measure pass. As a result, the
 * height tracks whichever image is set when layout runs.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose height follows its image: with a known width it takes the height that keeps
 * the image's aspect ratio, e.g. 300 px wide for a 1000x600 image gives 180 px. Without an image,
 * or without a width, it measures like a plain image view.
 */
class DynamicImageView : AppCompatImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val image = drawable
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // Drawables with no intrinsic size, such as a color, report -1, and a zero width would
        // give a zero height. Both cases fall back to normal measuring, which also keeps the
        // division below from dividing by zero.
        if (image == null || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // The integer math truncates: a width of 301 px with a 1000x600 image gives 180600 / 1000
        // = 180.
        val height = width * image.intrinsicHeight / image.intrinsicWidth
        setMeasuredDimension(width, height)
    }
}
