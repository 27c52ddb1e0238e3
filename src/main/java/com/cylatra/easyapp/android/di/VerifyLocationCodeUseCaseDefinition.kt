/*
 * Supplies Koin with a VerifyLocationCodeUseCase, wired to the menu and offline repositories
 * rather than the profile repository used by the location-code saving definition.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.profile.VerifyLocationCodeUseCase
import com.cylatra.easyapp.android.repo.MenuRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerifyLocationCodeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, VerifyLocationCodeUseCase> {
  /**
   * The parameters go unused. Both repositories are resolved from the scope on each invoke.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): VerifyLocationCodeUseCase =
    VerifyLocationCodeUseCase(
      scope.get<MenuRepository>(),
      scope.get<PiOfflineRepository>(),
    )
}
