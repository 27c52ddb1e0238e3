/*
 * Supplies Koin with a GetBypassAccessTokenUseCase, using the same repository and error mapper
 * pair as the bypass log-in definition.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.auth.GetBypassAccessTokenUseCase
import com.cylatra.easyapp.android.repo.BypassLoginRepository
import com.cylatra.easyapp.android.util.mapper.BypassLoginErrorMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetBypassAccessTokenUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetBypassAccessTokenUseCase> {
  /**
   * The parameters go unused. The repository and mapper are looked up in the scope on every invoke
   * and passed in constructor order.
   */
  override fun invoke(scope: Scope,
                      parameters: DefinitionParameters
  ): GetBypassAccessTokenUseCase =
    GetBypassAccessTokenUseCase(
      scope.get<BypassLoginRepository>(),
      scope.get<BypassLoginErrorMapper>(),
    )
}
