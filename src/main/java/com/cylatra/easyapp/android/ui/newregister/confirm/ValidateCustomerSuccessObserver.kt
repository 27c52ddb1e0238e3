/*
 * Singleton LiveData observer that writes a debug log line for each CustomerInfo it receives.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.CustomerInfo
import timber.log.Timber

object ValidateCustomerSuccessObserver : Observer<CustomerInfo> {

  override fun onChanged(t: CustomerInfo?) {
    // The safe call means a null CustomerInfo logs the text null rather than throwing.
    Timber.d("DEBUG_NEW_REGISTER: load customer success ${t?.idCardNo}")
  }
}
