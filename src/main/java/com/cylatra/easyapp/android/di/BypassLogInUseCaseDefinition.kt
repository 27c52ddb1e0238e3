/*
 * Supplies Koin with a BypassLogInUseCase, built from a bypass-login repository and its error
 * mapper taken from the resolving scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.auth.BypassLogInUseCase
import com.cylatra.easyapp.android.repo.BypassLoginRepository
import com.cylatra.easyapp.android.util.mapper.BypassLoginErrorMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BypassLogInUseCaseDefinition :
    Function2<Scope, DefinitionParameters, BypassLogInUseCase> {
  /**
   * The parameters go unused. A new use case is constructed on each invoke from whatever instances
   * the scope resolves.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): BypassLogInUseCase =
    BypassLogInUseCase(
      scope.get<BypassLoginRepository>(),
      scope.get<BypassLoginErrorMapper>(),
    )
}
