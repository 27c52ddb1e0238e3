/*
 * Gives Koin a factory for ConvertBottomNavigationBarListUseCase that needs nothing from the
 * scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.main.ConvertBottomNavigationBarListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [ConvertBottomNavigationBarListUseCase]. */
object ConvertBottomNavigationBarListUseCaseDefinition : (Scope, DefinitionParameters) -> ConvertBottomNavigationBarListUseCase {

  /**
   * Matches the (Scope, DefinitionParameters) function type Koin calls for a definition, but this
   * construction has no dependencies to resolve.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ConvertBottomNavigationBarListUseCase {
    return ConvertBottomNavigationBarListUseCase()
  }
}
