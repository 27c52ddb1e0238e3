package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Gets NewRegisterResultInfoViewModel scoped to the given LifecycleOwner, so repeated calls on one
 * owner share its instance.
 */
internal class NewRegisterResultInfoViewModelProvider(
  private val owner: LifecycleOwner,
  private val qualifier: Qualifier?,
  private val function: ParametersDefinition?
) : () -> ViewModel {

  override fun invoke(): ViewModel {
    return owner.getViewModel(NewRegisterResultInfoViewModel::class, qualifier, function)
  }
}
