/*
 * Supplies an AuthViewModel through a no-argument function, asking Koin for it against the held
 * LifecycleOwner each time the object is invoked.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.LifecycleOwner
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class AuthViewModelProvider(
  private val owner: LifecycleOwner,
  private val qualifier: Qualifier?,
  private val function: (() -> DefinitionParameters)?
) : Function0<AuthViewModel> {
  /**
   * Koin returns the instance already in the owner's ViewModelStore when there is one.
   */
  override operator fun invoke(): AuthViewModel =
      owner.getViewModel(AuthViewModel::class, qualifier, function)
}
