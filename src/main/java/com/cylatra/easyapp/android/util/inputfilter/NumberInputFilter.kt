/*
 * An InputFilter that removes Arabic and Thai digits from typed or pasted text.
 */
package com.cylatra.easyapp.android.util.inputfilter

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

/**
 * Drops digits, both Arabic (0-9) and Thai (๐-๙), and keeps every other character, as for names.
 */
class NumberInputFilter : InputFilter {

    /**
     * Always returns a new String made from source between start and end, and that String replaces
     * the range. Spans from the source are not kept.
     */
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        var resultInput = ""
        // A null source gives the empty string.
        if (source != null) {
            for (i in start until end) {
                val input = source[i]
                // Each character is matched on its own against the digit class, so for example
                // "a1๒b" becomes "ab".
                if (!Pattern.matches("[0-9\u0e50-\u0e59]", input.toString())) {
                    resultInput += input
                }
            }
        }
        return resultInput
    }
}
