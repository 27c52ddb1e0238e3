package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.ui.billing.BillingViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Gets BillingViewModel for the given owner; the result is typed only as ViewModel, so callers
 * must cast.
 */
internal class BillingViewModelProvider(
  private val owner: LifecycleOwner,
  private val qualifier: Qualifier?,
  private val function: ParametersDefinition?
) : () -> ViewModel {

  override fun invoke(): ViewModel {
    return owner.getViewModel(BillingViewModel::class, qualifier, function)
  }
}
