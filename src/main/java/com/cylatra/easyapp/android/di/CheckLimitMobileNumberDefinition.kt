/*
 * Builds a CheckLimitMobileNumberUseCase for Koin by resolving PiRepository and
 * PiOfflineRepository from the calling scope and passing them to the constructor in that order.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.CheckLimitMobileNumberUseCase
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.PiRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckLimitMobileNumberDefinition : Function2<Scope, DefinitionParameters, CheckLimitMobileNumberUseCase> {
    /**
     * Any values passed as definition parameters are ignored; if either repository has no
     * definition, Koin throws here and no use case is returned.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CheckLimitMobileNumberUseCase =
        CheckLimitMobileNumberUseCase(
            scope.get<PiRepository>(),
            scope.get<PiOfflineRepository>()
        )
}
