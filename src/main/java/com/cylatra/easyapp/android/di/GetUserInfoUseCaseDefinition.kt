/*
 * Supplies Koin with a GetUserInfoUseCase constructed around the ProfileRepository resolved from
 * the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.profile.GetUserInfoUseCase
import com.cylatra.easyapp.android.repo.ProfileRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetUserInfoUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetUserInfoUseCase> {
  /**
   * The parameters go unused. The same repository type also backs the location-code and ASC-code
   * saving definitions.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserInfoUseCase =
    GetUserInfoUseCase(
      scope.get<ProfileRepository>(),
    )
}
