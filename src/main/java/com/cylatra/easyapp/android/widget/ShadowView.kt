/*
 * A plain view whose look comes from its attributes; show and hide only switch its visibility
 * between VISIBLE and GONE.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A dimming layer laid over a screen while a pop-up window is open.
 */
class ShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
