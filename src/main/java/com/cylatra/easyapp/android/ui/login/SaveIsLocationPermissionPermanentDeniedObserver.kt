/*
 * Observes the permanent-denial flag for location permission and ignores every emission.
 */
package com.cylatra.easyapp.android.ui.login

import androidx.lifecycle.Observer

internal object SaveIsLocationPermissionPermanentDeniedObserver : Observer<Unit> {
    override fun onChanged(t: Unit?) {
    }
}
