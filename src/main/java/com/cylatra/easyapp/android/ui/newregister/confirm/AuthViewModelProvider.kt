/*
 * Supplies the AuthViewModel for a lifecycle owner through Koin, shaped as a no-argument function
 * that lazy() can wrap.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.LifecycleOwner
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AuthViewModelProvider(
  private val owner: LifecycleOwner,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<AuthViewModel> {

  /**
   * The qualifier and parameters pass through unchanged; null means the default definition with no
   * arguments.
   */
  override fun invoke(): AuthViewModel {
    return owner.getViewModel(AuthViewModel::class, qualifier, parameters)
  }
}
