/*
 * Observer for nullable text values whose onChanged ignores every value.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.Observer

internal object CardInfoFailureObserver : Observer<String?> {
    override fun onChanged(t: String?) {}
}
