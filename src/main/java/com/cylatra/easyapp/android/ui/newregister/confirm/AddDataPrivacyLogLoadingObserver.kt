/*
 * Singleton LiveData observer for Unit loading signals that ignores each emission.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.Observer

object AddDataPrivacyLogLoadingObserver : Observer<Unit> {

  override fun onChanged(t: Unit) { }
}
