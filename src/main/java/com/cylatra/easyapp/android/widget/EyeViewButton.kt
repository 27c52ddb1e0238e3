/*
 * Keeps one on/off flag, shows it as an eye icon and reports every assignment to one optional
 * listener; toggle and setIsOn both go through the isOn setter, so the icon and the listener
 * always follow the flag.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cylatra.easyapp.android.R

/**
 * An eye icon that stands for whether private data is hidden. On (the default) means hidden and
 * shows the crossed-out eye; off shows the open eye. Taps don't change it by themselves: callers
 * call toggle from their click listener.
 */
class EyeViewButton : AppCompatImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var onStateChange: ((Boolean) -> Unit)? = null

    /**
     * Every assignment, even of the current value, updates the icon and tells the state listener,
     * so setting it again re-applies the masking.
     */
    var isOn: Boolean = true
        set(value) {
            field = value
            updateIcon()
            onStateChange?.invoke(value)
        }

    init {
        // The initializer of isOn doesn't run its setter, so without this call the view would
        // start with no icon.
        updateIcon()
    }

    fun setIsOn(isOn: Boolean) {
        this.isOn = isOn
    }

    /**
     * Goes through the setter, so the listener hears the new value.
     */
    fun toggle() {
        isOn = !isOn
    }

    /**
     * Replaces any earlier listener and doesn't call it for the current state; it hears only later
     * assignments.
     */
    fun setOnStateChange(onStateChange: (Boolean) -> Unit) {
        this.onStateChange = onStateChange
    }

    private fun updateIcon() {
        setImageResource(
            if (isOn) R.drawable.easyapp_widget_eye_view_button_ic_eye_off
            else R.drawable.easyapp_widget_eye_view_button_ic_eye_on
        )
    }
}
