/*
 * Builds SetTouchIdUseCase for Koin with the PassCodePreference taken from the calling scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.domain.setting.SetTouchIdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [SetTouchIdUseCase]. */
object SetTouchIdUseCaseDefinition : (Scope, DefinitionParameters) -> SetTouchIdUseCase {

  /**
   * A new use case is made per call, wrapping whatever PassCodePreference instance the scope
   * returns at that time.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SetTouchIdUseCase {
    // Resolve dependencies
    val passCodePreference: PassCodePreference = scope.get()
    return SetTouchIdUseCase(passCodePreference)
  }
}
