/*
 * Observes Unit emissions and does nothing in its onChanged callback.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.Observer

internal object UserInfoPiOfflineLoadingObserver : Observer<Unit> {
  override fun onChanged(t: Unit?) {
  }
}
