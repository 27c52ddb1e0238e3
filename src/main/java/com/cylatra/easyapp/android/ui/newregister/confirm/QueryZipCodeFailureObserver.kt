/*
 * Observes String values and ignores them, since onChanged is empty.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.Observer

internal object QueryZipCodeFailureObserver : Observer<String> {

  override fun onChanged(data: String) {
  }
}
