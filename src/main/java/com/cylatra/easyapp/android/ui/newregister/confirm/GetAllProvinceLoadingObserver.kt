/*
 * Observes Unit events and ignores them, since onChanged is empty.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.Observer

internal object GetAllProvinceLoadingObserver : Observer<Unit> {

  override fun onChanged(data: Unit) {
  }
}
