/*
 * Receives Unit updates as an Observer and does nothing with them.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.Observer

internal object AllProvinceLoadingObserver : Observer<Unit> {
    override fun onChanged(it: Unit?) {
    }
}
