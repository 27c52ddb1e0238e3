/*
 * Observes loading signals carrying Unit and takes no action on them.
 */
package com.cylatra.easyapp.android.ui.main

import androidx.lifecycle.Observer

internal object MainActivityGetCommunicationNewsByIdLoadingObserver : Observer<Unit> {
    override fun onChanged(value: Unit) = Unit
}
