/*
 * Observer for customer-validation loading events that does nothing when notified.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import androidx.lifecycle.Observer

object ValidateCustomerLoadingObserver : Observer<Unit> {
    override fun onChanged(loading: Unit?) {}
}
