/*
 * Observes failure messages as strings and takes no action on them.
 */
package com.cylatra.easyapp.android.ui.main

import androidx.lifecycle.Observer

internal object MainActivityGetCommunicationNewsByIdFailureObserver : Observer<String> {
    override fun onChanged(message: String) = Unit
}
