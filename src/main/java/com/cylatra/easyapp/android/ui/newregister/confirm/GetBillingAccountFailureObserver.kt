/*
 * Singleton LiveData observer for String failure messages that ignores each value.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.Observer

object GetBillingAccountFailureObserver : Observer<String> {

  override fun onChanged(t: String?) { }
}
