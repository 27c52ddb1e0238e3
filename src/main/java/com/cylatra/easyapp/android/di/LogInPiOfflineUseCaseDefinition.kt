/*
 * Produces a LogInPiOfflineUseCase for Koin, passing it the PiOfflineRepository resolved from the
 * current scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.auth.LogInPiOfflineUseCase
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LogInPiOfflineUseCaseDefinition :
    (Scope, DefinitionParameters) -> LogInPiOfflineUseCase {

    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): LogInPiOfflineUseCase {
        // Koin throws here if no PiOfflineRepository is registered where this scope can reach it.
        val repo: PiOfflineRepository = scope.get()
        return LogInPiOfflineUseCase(repo)
    }

}
