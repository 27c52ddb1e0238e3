/*
 * Keeps an unmasked copy of the text apart from what is displayed, and every mask or unmask call
 * rebuilds the shown text from that copy through the StringMasking extension functions.
 */
package com.cylatra.easyapp.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cylatra.easyapp.android.extension.maskBirthDate
import com.cylatra.easyapp.android.extension.maskEmail
import com.cylatra.easyapp.android.extension.maskFullName
import com.cylatra.easyapp.android.extension.maskIdCard
import com.cylatra.easyapp.android.extension.maskMobileNumber

/**
 * A text view that keeps the text given to setOriginalText and can show it masked in one of the
 * StringMasking forms, or unmasked again. Each mask works on the original text, never on text
 * already masked. With no original text the masks leave the view as it is.
 */
class MaskableTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Only setOriginalText writes this; text set straight through the text property isn't
     * recorded, so unmask and the masks go back to the last original text, not to that text.
     */
    private var originalText: String? = null

    /**
     * Shows the text unmasked; a mask call afterwards hides it again.
     */
    fun setOriginalText(text: String?) {
        originalText = text
        // Passing null shows empty text, and the masks and unmask then do nothing until a non-null
        // text is set.
        this.text = text
    }

    fun unmask() {
        originalText?.let { text = it }
    }

    /**
     * maskPrefix true is for a number formatted with dashes ("081-234-5678" gives
     * "081-XXX-5678"), false for plain digits ("0812345678" gives "081XXX5678").
     */
    fun maskMobileNumber(maskPrefix: Boolean) {
        originalText?.let { text = it.maskMobileNumber(maskPrefix) }
    }

    fun maskFullName() {
        originalText?.let { text = it.maskFullName() }
    }

    fun maskEmail() {
        originalText?.let { text = it.maskEmail() }
    }

    fun maskBirthDate() {
        originalText?.let { text = it.maskBirthDate() }
    }

    /**
     * isFormatted tells the extension which layout the id number has; the view passes it on
     * unchanged.
     */
    fun maskIdCard(isFormatted: Boolean) {
        originalText?.let { text = it.maskIdCard(isFormatted) }
    }
}
