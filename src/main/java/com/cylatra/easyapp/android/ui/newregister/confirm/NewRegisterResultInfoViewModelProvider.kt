/*
 * Supplies the NewRegisterResultInfoViewModel for a lifecycle owner through Koin, as a no-argument
 * function that lazy() can wrap.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NewRegisterResultInfoViewModelProvider(
  private val owner: LifecycleOwner,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<NewRegisterResultInfoViewModel> {

  /**
   * The qualifier and parameters pass through unchanged; null means the default definition with no
   * arguments.
   */
  override fun invoke(): NewRegisterResultInfoViewModel {
    return owner.getViewModel(NewRegisterResultInfoViewModel::class, qualifier, parameters)
  }
}
