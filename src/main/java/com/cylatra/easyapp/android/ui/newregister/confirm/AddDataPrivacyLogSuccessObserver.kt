/*
 * Singleton LiveData observer for AddDataPrivacyLogData results that ignores every delivered
 * value, including null.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogData

object AddDataPrivacyLogSuccessObserver : Observer<AddDataPrivacyLogData> {

  override fun onChanged(t: AddDataPrivacyLogData?) { }
}
