/*
 * Supplies Koin with a GetAllMenuUseCase, wired to the menu and offline repositories resolved from
 * the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.menu.GetAllMenuUseCase
import com.cylatra.easyapp.android.repo.MenuRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAllMenuUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetAllMenuUseCase> {
  /**
   * The param argument is never read, so callers cannot pass these dependencies in. Both come from
   * the scope.
   */
  override fun invoke(scope: Scope, param: DefinitionParameters): GetAllMenuUseCase =
    GetAllMenuUseCase(
      scope.get<MenuRepository>(),
      scope.get<PiOfflineRepository>(),
    )
}
