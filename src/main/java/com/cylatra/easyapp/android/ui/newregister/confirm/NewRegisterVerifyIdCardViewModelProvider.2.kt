package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Gets NewRegisterVerifyIdCardViewModel tied to the owner's lifecycle, passing the qualifier and
 * parameters on to Koin.
 */
internal class NewRegisterVerifyIdCardViewModelProvider(
  private val owner: LifecycleOwner,
  private val qualifier: Qualifier?,
  private val function: ParametersDefinition?
) : () -> ViewModel {

  override fun invoke(): ViewModel {
    return owner.getViewModel(NewRegisterVerifyIdCardViewModel::class, qualifier, function)
  }
}
