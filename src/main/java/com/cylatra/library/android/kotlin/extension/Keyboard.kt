/*
 * Two keyboard helpers: one hides the soft keyboard for a given view's window, the other asks an
 * activity's window to keep it shown.
 */
package com.cylatra.library.android.kotlin.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * The view only supplies the window token, so any view attached to the window with focus will do.
 */
fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.showKeyboard() {
    // This sets the window's soft-input mode rather than showing the keyboard at once, so it takes
    // effect when the window's input state is next applied.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
}
