/*
 * EditText helpers: a password-visibility toggle and shortcuts that test the current text as a
 * string.
 */
package com.cylatra.easyapp.android.extension

import android.text.InputType
import android.widget.EditText

fun EditText.toggleInputType() {

    // Switches between the bare password variation and the text class combined with it; any other
    // input type is left untouched.
    if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    } else if (inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
        inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    // Puts the cursor back at the end of the text after the type change.
    setSelection(text.length)
}

fun EditText.isPassword() = text.toString().isPassword()

fun EditText.isEmpty() = text.toString().isEmpty()
