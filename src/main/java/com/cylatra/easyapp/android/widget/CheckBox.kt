/*
 * Extends AppCompatCheckBox only to adapt its change listener. The three constructors mirror the
 * platform view constructors, so the widget can be built in code or inflated from XML with a
 * style.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * A check box whose change listener receives only the new checked state.
 */
class CheckBox : AppCompatCheckBox {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Replaces any earlier listener. Fires for taps, performClick and isChecked changes alike.
     */
    fun setOnCheckChangedListener(onCheckChanged: (Boolean) -> Unit) {
        // The button argument is dropped, because the lambda belongs to this one check box.
        setOnCheckedChangeListener { _, isChecked -> onCheckChanged(isChecked) }
    }
}
