/*
 * Debounces view clicks: each click disables the view and runs the handler, and a coroutine makes
 * the view clickable again after the given delay.
 */
package com.cylatra.easyapp.android.extension

import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun View.debounce(duration: Long) {
    this.isClickable = false
    CoroutineScope(Dispatchers.IO).launch {
        delay(duration)
        // The wait runs on the IO dispatcher, but changing clickability is switched to the main
        // thread.
        launch(Dispatchers.Main) {
            this@debounce.isClickable = true
        }
    }
}

fun View.setOnDebounceClickListener(duration: Long = 300L, onClick: (View) -> Unit) {
    setOnClickListener { it ->
        debounce(duration)

        onClick(it)
    }
}
