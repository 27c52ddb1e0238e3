/*
 * Koin definition that builds GetLocationNameUseCase from the MenuRepository resolved in the
 * calling scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.menu.GetLocationNameUseCase
import com.cylatra.easyapp.android.repo.MenuRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationNameUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetLocationNameUseCase> {

  /**
   * It resolves the same repository type as ConfigMCPermissionUseCaseDefinition; parameters are
   * unused and each call makes a new use case.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLocationNameUseCase {
    return GetLocationNameUseCase(scope.get<MenuRepository>())
  }
}
