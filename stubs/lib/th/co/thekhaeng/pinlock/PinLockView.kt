// Stand-in for the thekhaeng pin-lock-view library (not served): a PIN pad, a RecyclerView in a
// 3-column grid of 12 keys: digits 1-9, then the left button, 0 and the bottom-right key (the delete
// button while it is shown, otherwise the right button when that is shown). Digits build the PIN up
// to pinLength; PinLockListener hears each change, the completion and the emptying.
// Layout attributes are read by name in any namespace (a layout may set them once res/values
// declares them): pinLength (integer), leftButtonText (string), rightButtonDrawable and
// deleteButtonDrawable (references), keypadTextColor (color).
package th.co.thekhaeng.pinlock

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import th.co.thekhaeng.pinlock.listener.LeftButtonClickListener
import th.co.thekhaeng.pinlock.listener.PinLockListener
import th.co.thekhaeng.pinlock.listener.RightButtonClickListener

class PinLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var pinLength = 4
        set(value) {
            field = value
            indicatorDots?.pinLength = value
            if (pin.length > value) {
                pin = pin.substring(0, value)
                indicatorDots?.updateDot(pin.length)
            }
        }

    private var pin = ""
    private var locked = false
    private var showDeleteButton = true
    private var showRightButton = false
    private var showLeftButton = true
    private var leftButtonText: CharSequence = ""
    private var deleteButtonDrawable: Drawable? = null
    private var rightButtonDrawable: Drawable? = null
    private var textColor = Color.DKGRAY
    private var indicatorDots: IndicatorDots? = null
    private var pinLockListener: PinLockListener? = null
    private var leftListener: LeftButtonClickListener? = null
    private var rightListener: RightButtonClickListener? = null
    private val keyAdapter = KeyAdapter()

    init {
        attrs?.let { readAttributes(it) }
        layoutManager = GridLayoutManager(context, COLUMNS)
        adapter = keyAdapter
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun readAttributes(attrs: AttributeSet) {
        for (i in 0 until attrs.attributeCount) {
            val resId = attrs.getAttributeResourceValue(i, 0)
            when (attrs.getAttributeName(i)) {
                "pinLength" -> pinLength =
                    if (resId != 0) resources.getInteger(resId) else attrs.getAttributeIntValue(i, pinLength)
                "leftButtonText" -> leftButtonText =
                    if (resId != 0) resources.getText(resId) else attrs.getAttributeValue(i) ?: ""
                "rightButtonDrawable" -> if (resId != 0) rightButtonDrawable = ContextCompat.getDrawable(context, resId)
                "deleteButtonDrawable" -> if (resId != 0) deleteButtonDrawable = ContextCompat.getDrawable(context, resId)
                "keypadTextColor" -> textColor =
                    if (resId != 0) ContextCompat.getColor(context, resId) else attrs.getAttributeIntValue(i, textColor)
            }
        }
    }

    fun attachIndicatorDots(indicatorDots: IndicatorDots) {
        this.indicatorDots = indicatorDots
        indicatorDots.pinLength = pinLength
        indicatorDots.updateDot(pin.length)
    }

    fun setPinLockListener(listener: PinLockListener?) {
        pinLockListener = listener
    }

    fun setOnClickButtonLeftListener(listener: LeftButtonClickListener?) {
        leftListener = listener
    }

    fun setOnClickButtonRightListener(listener: RightButtonClickListener?) {
        rightListener = listener
    }

    fun setShowDeleteButton(show: Boolean) {
        showDeleteButton = show
        keyAdapter.notifyItemChanged(POSITION_BOTTOM_RIGHT)
    }

    fun setShowRightButton(show: Boolean) {
        showRightButton = show
        keyAdapter.notifyItemChanged(POSITION_BOTTOM_RIGHT)
    }

    fun setShowLeftButton(show: Boolean) {
        showLeftButton = show
        keyAdapter.notifyItemChanged(POSITION_LEFT)
    }

    fun setDeleteButtonDrawable(drawable: Drawable?) {
        deleteButtonDrawable = drawable
        keyAdapter.notifyItemChanged(POSITION_BOTTOM_RIGHT)
    }

    /** Keys stop responding until releaseLockButton. */
    fun lockButton() {
        locked = true
    }

    fun releaseLockButton() {
        locked = false
    }

    /** Clears the entered digits and the dots, without calling the listener. */
    fun resetPinLockView() {
        pin = ""
        indicatorDots?.updateDot(0)
    }

    /** Shakes the dots and clears the entered digits, without calling the listener. */
    fun animateNotMatchPasscodeAndClearIndicator() {
        resetPinLockView()
        indicatorDots?.let { dots ->
            ObjectAnimator.ofFloat(dots, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
                .setDuration(400)
                .start()
        }
    }

    private fun onDigit(digit: Int) {
        if (locked || pin.length >= pinLength) return
        pin += digit
        indicatorDots?.updateDot(pin.length)
        if (pin.length == pinLength) {
            pinLockListener?.onComplete(pin)
        } else {
            pinLockListener?.onPinChange(pin.length, pin)
        }
    }

    private fun onDelete() {
        if (locked || pin.isEmpty()) return
        pin = pin.substring(0, pin.length - 1)
        indicatorDots?.updateDot(pin.length)
        if (pin.isEmpty()) {
            pinLockListener?.onEmpty()
        } else {
            pinLockListener?.onPinChange(pin.length, pin)
        }
    }

    private fun onBottomRight() {
        if (locked) return
        when {
            showDeleteButton -> onDelete()
            showRightButton -> rightListener?.onRightButtonClicked()
        }
    }

    private fun onLeft() {
        if (locked || !showLeftButton) return
        leftListener?.onLeftButtonClicked()
    }

    private inner class KeyHolder(val frame: FrameLayout, val text: TextView, val image: ImageView) :
        RecyclerView.ViewHolder(frame)

    private inner class KeyAdapter : RecyclerView.Adapter<KeyHolder>() {
        override fun getItemCount() = KEY_COUNT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyHolder {
            // A key has a keypad key's own size, so the grid keeps its three columns in a pad that
            // wraps its content.
            val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, resources.displayMetrics).toInt()
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, resources.displayMetrics).toInt()
            val frame = FrameLayout(parent.context)
            frame.layoutParams = RecyclerView.LayoutParams(width, height)
            val text = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                setTextColor(textColor)
            }
            val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_INSIDE }
            val match = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            frame.addView(text, match)
            frame.addView(image, FrameLayout.LayoutParams(match))
            val holder = KeyHolder(frame, text, image)
            frame.setOnClickListener {
                when (val position = holder.adapterPosition) {
                    POSITION_LEFT -> onLeft()
                    POSITION_BOTTOM_RIGHT -> onBottomRight()
                    NO_POSITION -> Unit
                    else -> onDigit(digitAt(position))
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: KeyHolder, position: Int) {
            holder.text.visibility = View.GONE
            holder.image.visibility = View.GONE
            holder.frame.visibility = View.VISIBLE
            holder.frame.contentDescription = null
            when (position) {
                POSITION_LEFT -> {
                    holder.text.text = leftButtonText
                    holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    holder.text.visibility = View.VISIBLE
                    holder.frame.visibility = if (showLeftButton) View.VISIBLE else View.INVISIBLE
                }
                POSITION_BOTTOM_RIGHT -> when {
                    showDeleteButton -> {
                        holder.image.setImageDrawable(deleteButtonDrawable)
                        holder.image.visibility = View.VISIBLE
                        holder.frame.contentDescription = "delete"
                    }
                    showRightButton -> {
                        holder.image.setImageDrawable(rightButtonDrawable)
                        holder.image.visibility = View.VISIBLE
                        holder.frame.contentDescription = "right"
                    }
                    else -> holder.frame.visibility = View.INVISIBLE
                }
                else -> {
                    holder.text.text = digitAt(position).toString()
                    holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                    holder.text.visibility = View.VISIBLE
                }
            }
        }
    }

    private companion object {
        const val COLUMNS = 3
        const val KEY_COUNT = 12
        const val POSITION_LEFT = 9
        const val POSITION_ZERO = 10
        const val POSITION_BOTTOM_RIGHT = 11

        fun digitAt(position: Int) = if (position == POSITION_ZERO) 0 else position + 1
    }
}
