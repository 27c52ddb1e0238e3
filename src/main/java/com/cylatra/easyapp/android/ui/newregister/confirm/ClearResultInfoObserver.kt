/*
 * Singleton LiveData observer for Unit clear signals that ignores each emission.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.Observer

object ClearResultInfoObserver : Observer<Unit> {

  override fun onChanged(t: Unit) { }
}
