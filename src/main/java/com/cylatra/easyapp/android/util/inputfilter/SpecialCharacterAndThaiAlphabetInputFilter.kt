package com.cylatra.easyapp.android.util.inputfilter

import android.text.InputFilter
import android.text.Spanned

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Lets through English letters and digits only, as in a passport number; special characters and
 * Thai characters are dropped unless listed in exceptionList.
 */
class SpecialCharacterAndThaiAlphabetInputFilter : InputFilter {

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
                if (Pattern.matches("[A-Za-z0-9]", input.toString())
                    || exceptionList.contains(input.toString())
                ) {
                    resultInput += input
                }
            }
        }
        return resultInput
    }
}
