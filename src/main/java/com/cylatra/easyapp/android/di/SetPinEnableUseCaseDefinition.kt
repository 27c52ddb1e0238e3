/*
 * Builds SetPinEnableUseCase for Koin around the PassCodePreference resolved from the calling
 * scope, the same dependency the touch ID definition uses.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.domain.setting.SetPinEnableUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [SetPinEnableUseCase]. */
object SetPinEnableUseCaseDefinition : (Scope, DefinitionParameters) -> SetPinEnableUseCase {

  /**
   * Resolution fails with an exception when the scope has no PassCodePreference binding.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SetPinEnableUseCase {
    // Resolve dependencies
    val passCodePreference: PassCodePreference = scope.get()
    return SetPinEnableUseCase(passCodePreference)
  }
}
