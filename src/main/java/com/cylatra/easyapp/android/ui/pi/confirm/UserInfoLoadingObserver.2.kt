package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.Observer

/**
 * Discards user-info loading signals; private, so visible only within this file.
 */
private object UserInfoLoadingObserver : Observer<Unit?> {
    override fun onChanged(t: Unit?) {}
}
