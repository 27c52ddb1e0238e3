// Stand-in for the thekhaeng pin-lock-view library (not served): the row of dots under a PIN title,
// one per PIN digit, filled for each digit entered. PinLockView drives it once attached.
package th.co.thekhaeng.pinlock

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class IndicatorDots @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var pinLength = 4
        internal set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /** How many dots are filled: the digits entered so far. */
    var filledCount = 0
        private set

    private val density = resources.displayMetrics.density
    private val diameter = 14 * density
    private val spacing = 16 * density
    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }

    internal fun updateDot(length: Int) {
        filledCount = length
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (pinLength * diameter + (pinLength - 1).coerceAtLeast(0) * spacing).toInt() + paddingLeft + paddingRight
        val height = diameter.toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = pinLength * diameter + (pinLength - 1).coerceAtLeast(0) * spacing
        var x = (width - total) / 2 + diameter / 2
        val y = height / 2f
        for (i in 0 until pinLength) {
            canvas.drawCircle(x, y, diameter / 2 - density, if (i < filledCount) filledPaint else emptyPaint)
            x += diameter + spacing
        }
    }
}
