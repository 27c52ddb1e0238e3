/*
 * Observes URL scheme strings and takes no action on any of them.
 */
package com.cylatra.easyapp.android.ui.main

import androidx.lifecycle.Observer

internal object MainActivityHomeUrlSchemeObserver : Observer<String> {
    override fun onChanged(message: String) = Unit
}
