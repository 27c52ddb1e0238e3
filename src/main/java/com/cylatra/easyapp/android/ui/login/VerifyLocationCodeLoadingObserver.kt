/*
 * Observes loading signals for location code verification and ignores every emission.
 */
package com.cylatra.easyapp.android.ui.login

import androidx.lifecycle.Observer

internal object VerifyLocationCodeLoadingObserver : Observer<Unit> {
    override fun onChanged(t: Unit?) {
    }
}
