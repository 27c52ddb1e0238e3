/*
 * Observer for nullable Unit signals whose onChanged does nothing with them.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.Observer

internal object CardInfoLoadingObserver : Observer<Unit?> {
    override fun onChanged(t: Unit?) {}
}
