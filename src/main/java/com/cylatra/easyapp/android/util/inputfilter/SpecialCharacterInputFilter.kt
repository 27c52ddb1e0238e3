/*
 * An InputFilter that keeps only the characters matching a single-character regex or listed in a
 * mutable exception list. The kept characters are returned as the replacement text.
 */
package com.cylatra.easyapp.android.util.inputfilter

import android.text.InputFilter
import android.text.Spanned

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Lets through the characters that [allowed] matches — by default English letters, digits and
 * Thai characters except the baht sign — and drops every other character, unless it is listed in
 * exceptionList.
 */
open class SpecialCharacterInputFilter(
    private val allowed: String = "(?!\u0e3f)([A-Z]|[a-z]|[0-9]|[\u0e01-\u0e5b])"
) : InputFilter {

    /**
     * Callers add single-character strings here. An entry longer than one character never matches,
     * because each test compares a single character.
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
            for (i in start until end) {
                val input = source[i]
                // Pattern.matches requires the whole one-character string to match, so allowed
                // must describe exactly one character. For example, "A" passes the default
                // pattern, "฿" is rejected by the lookahead, and "-" is kept only when it is in
                // exceptionList.
                if (Pattern.matches(allowed, input.toString())
                    || exceptionList.contains(input.toString())
                ) {
                    resultInput += input
                }
            }
        }
        return resultInput
    }
}
