/*
 * Creates a CheckDeathStatusUseCase for Koin from two dependencies looked up in the given scope,
 * PiRepository first and then PiOfflineRepository.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.CheckDeathStatusUseCase
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.PiRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckDeathStatusDefinition : Function2<Scope, DefinitionParameters, CheckDeathStatusUseCase> {
    /**
     * The two lookups are passed by position, so their order must match the constructor; the
     * definition parameters are never read.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CheckDeathStatusUseCase =
        CheckDeathStatusUseCase(scope.get<PiRepository>(), scope.get<PiOfflineRepository>())
}
