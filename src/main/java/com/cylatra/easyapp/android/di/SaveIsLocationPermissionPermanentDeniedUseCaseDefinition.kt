/*
 * Supplies Koin with a SaveIsLocationPermissionPermanentDeniedUseCase, built around the
 * PermissionRepository the scope resolves from the repo.interceptor package.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.login.SaveIsLocationPermissionPermanentDeniedUseCase
import com.cylatra.easyapp.android.repo.interceptor.PermissionRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SaveIsLocationPermissionPermanentDeniedUseCaseDefinition :
    Function2<Scope, DefinitionParameters, SaveIsLocationPermissionPermanentDeniedUseCase> {
  /**
   * The parameters go unused. Among these definitions, only this one depends on
   * PermissionRepository, and it builds a new use case on each invoke.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): SaveIsLocationPermissionPermanentDeniedUseCase =
    SaveIsLocationPermissionPermanentDeniedUseCase(
      scope.get<PermissionRepository>()
    )
}
