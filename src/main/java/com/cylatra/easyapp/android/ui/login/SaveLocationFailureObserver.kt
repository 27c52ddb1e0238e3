/*
 * Observes save-location failure messages; onChanged has an empty body, so nothing happens.
 */
package com.cylatra.easyapp.android.ui.login

import androidx.lifecycle.Observer

internal object SaveLocationFailureObserver : Observer<String> {
    override fun onChanged(t: String?) {
    }
}
