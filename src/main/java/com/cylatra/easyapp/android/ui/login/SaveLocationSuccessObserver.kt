/*
 * Observes save-location success values, nullable included, and ignores each one received.
 */
package com.cylatra.easyapp.android.ui.login

import androidx.lifecycle.Observer

internal object SaveLocationSuccessObserver : Observer<Boolean?> {
    override fun onChanged(t: Boolean?) {
    }
}
