/*
 * Accepts each String, null included, from observed LiveData and takes no action on it.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import androidx.lifecycle.Observer

private object CurrentDateFailureObserver : Observer<String> {
    override fun onChanged(t: String?) {
    }
}
