/*
 * Observer for loading events whose onChanged does nothing when notified.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import androidx.lifecycle.Observer

object GetUserInfoLoadingObserver : Observer<Unit> {
    override fun onChanged(loading: Unit?) {

    }
}
