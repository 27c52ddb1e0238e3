/*
 * Builds VerifyIdCardUseCase for Koin around the PiRepository in the calling scope, as the two
 * face comparison definitions also do.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.VerifyIdCardUseCase
import com.cylatra.easyapp.android.repo.PiRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [VerifyIdCardUseCase]. */
object VerifyIdCardUseCaseDefinition : (Scope, DefinitionParameters) -> VerifyIdCardUseCase {

  override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifyIdCardUseCase {
    // Resolve dependencies
    val piRepository: PiRepository = scope.get()
    // Construction runs only after the repository lookup above succeeds.
    return VerifyIdCardUseCase(piRepository)
  }
}
