/*
 * Observes the Unit signal for a saved ASC code and takes no action.
 */
package com.cylatra.easyapp.android.ui.main

import androidx.lifecycle.Observer

internal object MainActivitySaveSelectedAscCodeObserver : Observer<Unit> {
    override fun onChanged(value: Unit) = Unit
}
