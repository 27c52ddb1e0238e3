/*
 * Singleton LiveData observer for Unit save signals that ignores each emission.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.Observer

object SaveResultInfoObserver : Observer<Unit> {

  override fun onChanged(t: Unit) { }
}
