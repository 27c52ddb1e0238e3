/*
 * Builds two text views in code and stacks them vertically, phone number above SIM number; each
 * property reads and writes its view's text directly, with no copy kept.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The head of the pooling-number list: the chosen phone number and the SIM it goes on.
 */
class PoolingNumberHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val phoneNumberView = TextView(context)
    private val simNumberView = TextView(context)

    init {
        orientation = VERTICAL
        addView(phoneNumberView)
        addView(simNumberView)
    }

    /**
     * The getter returns the view's current text as a plain String, so any spans set on it are
     * lost.
     */
    var phoneNumber: String
        get() = phoneNumberView.text.toString()
        set(value) {
            phoneNumberView.text = value
        }

    var simNumber: String
        get() = simNumberView.text.toString()
        set(value) {
            simNumberView.text = value
        }
}
