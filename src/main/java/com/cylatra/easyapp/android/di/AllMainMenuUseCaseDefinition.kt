/*
 * Supplies Koin with an AllMainMenuUseCase, built by a function object that takes the resolving
 * scope and the definition parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.allmenu.AllMainMenuUseCase
import com.cylatra.easyapp.android.repo.MenuRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AllMainMenuUseCaseDefinition :
    Function2<Scope, DefinitionParameters, AllMainMenuUseCase> {
  /**
   * The parameters go unused. Both repositories come from the scope, so each must be registered
   * there or resolution fails.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): AllMainMenuUseCase =
    AllMainMenuUseCase(
      scope.get<MenuRepository>(),
      scope.get<PiOfflineRepository>(),
    )
}
