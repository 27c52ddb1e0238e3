package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.Observer

/**
 * Stateless singleton observer; every emission is ignored.
 */
internal object ClearResultInfoObserver : Observer<Unit> {

  override fun onChanged(data: Unit) {
  }
}
