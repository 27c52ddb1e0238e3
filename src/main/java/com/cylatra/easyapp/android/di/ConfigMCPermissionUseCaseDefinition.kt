/*
 * Koin definition that builds GetConfigMCPermissionUseCase around the scope's MenuRepository.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.menu.GetConfigMCPermissionUseCase
import com.cylatra.easyapp.android.repo.MenuRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfigMCPermissionUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetConfigMCPermissionUseCase> {

  /**
   * The LocationNameUseCaseDefinition also resolves MenuRepository, so both use cases read from
   * whatever repository instance the scope supplies; parameters are unused.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): GetConfigMCPermissionUseCase {
    return GetConfigMCPermissionUseCase(scope.get<MenuRepository>())
  }
}
