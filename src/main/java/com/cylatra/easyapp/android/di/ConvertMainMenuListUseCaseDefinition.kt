/*
 * Gives Koin a factory for ConvertMainMenuListUseCase, built with no dependencies.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.main.ConvertMainMenuListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [ConvertMainMenuListUseCase]. */
object ConvertMainMenuListUseCaseDefinition : (Scope, DefinitionParameters) -> ConvertMainMenuListUseCase {

  /**
   * Each invocation returns a new instance, since this object keeps no state between calls.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ConvertMainMenuListUseCase {
    return ConvertMainMenuListUseCase()
  }
}
