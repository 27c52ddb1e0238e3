/*
 * Supplies Koin with a SaveSelectedAscCodeUseCase constructed around the scope's
 * ProfileRepository, mirroring the location-code definition.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.profile.SaveSelectedAscCodeUseCase
import com.cylatra.easyapp.android.repo.ProfileRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SaveSelectedAscCodeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, SaveSelectedAscCodeUseCase> {
  /**
   * The parameters are not read. The use case gets whichever ProfileRepository instance the scope
   * returns.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SaveSelectedAscCodeUseCase {
    return SaveSelectedAscCodeUseCase(
      scope.get<ProfileRepository>(),
    )
  }
}
