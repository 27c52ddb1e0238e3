/*
 * Strips disallowed characters from text entering a field. Each source character is kept only if
 * it matches the pattern or is listed in exceptionList. The kept characters replace the whole
 * input.
 */
package com.cylatra.easyapp.android.util.inputfilter

import android.text.InputFilter
import android.text.Spanned

import java.util.ArrayList
import java.util.regex.Pattern

class ThaiVowelInputFilter : InputFilter {

    /**
     * Single-character strings added here pass even when the pattern rejects them. Longer entries
     * never match, because each test uses one character.
     */
    val exceptionList = ArrayList<String>()

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        var resultInput = ""
        if (source != null) {
            for (i in 0 until source.length) {
                val input = source[i]
                if (Pattern.matches("(?!\u0e3f)([A-Z]|[a-z]|[0-9]|[\u0e01-\u0e5b]|[()/.])", input.toString())
                    || exceptionList.contains(input.toString())
                ) {
                    resultInput += input
                }
            }

            return resultInput
        }
        return resultInput
    }
}
