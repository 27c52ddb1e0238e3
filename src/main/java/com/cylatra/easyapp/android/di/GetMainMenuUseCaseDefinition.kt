/*
 * Supplies Koin with a GetMainMenuUseCase built from the scope's menu and offline repositories,
 * the same pair the all-menu definitions use.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.menu.GetMainMenuUseCase
import com.cylatra.easyapp.android.repo.MenuRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMainMenuUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetMainMenuUseCase> {
  /**
   * The parameters are ignored. Nothing here is cached, and each invoke constructs a fresh use
   * case.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): GetMainMenuUseCase =
    GetMainMenuUseCase(
      scope.get<MenuRepository>(),
      scope.get<PiOfflineRepository>(),
    )
}
