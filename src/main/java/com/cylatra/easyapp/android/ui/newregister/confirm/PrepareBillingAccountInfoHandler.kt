/*
 * Singleton function object that accepts a BillingAccountInfo and does nothing with it, returning
 * Unit.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import com.cylatra.easyapp.android.vo.ui.billing.account.BillingAccountInfo

object PrepareBillingAccountInfoHandler : (BillingAccountInfo) -> Unit {

  override fun invoke(p1: BillingAccountInfo) { }
}
