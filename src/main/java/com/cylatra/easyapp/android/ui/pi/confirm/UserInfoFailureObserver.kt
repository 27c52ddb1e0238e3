/*
 * Private observer for nullable text values that ignores each value.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.Observer

private object UserInfoFailureObserver : Observer<String?> {
    override fun onChanged(t: String?) {}
}
