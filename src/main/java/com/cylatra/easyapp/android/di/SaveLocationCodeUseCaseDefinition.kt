/*
 * Supplies Koin with a SaveLocationCodeUseCase constructed around the scope's ProfileRepository.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.profile.SaveLocationCodeUseCase
import com.cylatra.easyapp.android.repo.ProfileRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SaveLocationCodeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, SaveLocationCodeUseCase> {
  /**
   * A block body is used here instead of an expression body, with the same effect. The parameters
   * are ignored and the repository comes from the scope.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SaveLocationCodeUseCase {
    return SaveLocationCodeUseCase(
      scope.get<ProfileRepository>(),
    )
  }
}
