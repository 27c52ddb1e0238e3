/*
 * An observer of Unit events whose handler does nothing with them.
 */
package com.cylatra.easyapp.android.ui.login

import androidx.lifecycle.Observer
import kotlin.Unit

internal object GetUserInfoLoadingObserver : Observer<Unit> {
    override fun onChanged(t: Unit?) {
        // Do nothing
    }
}
