/*
 * Supplies the BillingViewModel for a lifecycle owner through Koin, shaped as a no-argument
 * function that lazy() can wrap.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.LifecycleOwner
import com.cylatra.easyapp.android.ui.billing.BillingViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BillingViewModelProvider(
  private val owner: LifecycleOwner,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<BillingViewModel> {

  /**
   * The qualifier and parameters pass through unchanged; null means the default definition with no
   * arguments.
   */
  override fun invoke(): BillingViewModel {
    return owner.getViewModel(BillingViewModel::class, qualifier, parameters)
  }
}
