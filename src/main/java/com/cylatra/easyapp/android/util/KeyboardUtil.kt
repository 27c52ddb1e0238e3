/*
 * A one-method helper that asks the input method manager to hide the keyboard of a view's window.
 */
package com.cylatra.easyapp.android.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyboardUtil {
    /**
     * Closes the soft keyboard of the window that holds the given view; the view need not be the
     * focused one.
     */
    fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A view that is not attached to a window has a null token, and then nothing is hidden.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
