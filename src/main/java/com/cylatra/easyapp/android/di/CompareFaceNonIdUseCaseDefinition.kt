/*
 * Supplies Koin with a CompareFaceNonIdUseCase built around the PiRepository found in the calling
 * scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.CompareFaceNonIdUseCase
import com.cylatra.easyapp.android.repo.PiRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [CompareFaceNonIdUseCase]. */
object CompareFaceNonIdUseCaseDefinition : (Scope, DefinitionParameters) -> CompareFaceNonIdUseCase {

  /**
   * Creates a fresh use case on every call, so its repository is whatever the given scope returns
   * at that moment.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CompareFaceNonIdUseCase {
    // Resolve dependencies
    val piRepository: PiRepository = scope.get()
    return CompareFaceNonIdUseCase(piRepository)
  }
}
