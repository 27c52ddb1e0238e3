/*
 * Supplies the NewRegisterVerifyIdCardViewModel for a lifecycle owner through Koin, as a
 * no-argument function that lazy() can wrap.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NewRegisterVerifyIdCardViewModelProvider(
  private val owner: LifecycleOwner,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<NewRegisterVerifyIdCardViewModel> {

  /**
   * The qualifier and parameters pass through unchanged; null means the default definition with no
   * arguments.
   */
  override fun invoke(): NewRegisterVerifyIdCardViewModel {
    return owner.getViewModel(NewRegisterVerifyIdCardViewModel::class, qualifier, parameters)
  }
}
