/*
 * Accepts each Unit signal from observed LiveData and takes no action on it.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import androidx.lifecycle.Observer
import kotlin.Unit

private object PackageTermConditionLoadingObserver : Observer<Unit> {
    override fun onChanged(t: Unit) {
    }
}
