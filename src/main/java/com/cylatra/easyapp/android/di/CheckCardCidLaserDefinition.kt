/*
 * Supplies Koin with a CheckCardCidLaserUseCase, taking its PiRepository from the calling scope;
 * the definition parameters are ignored, and the lookup throws if no PiRepository definition can
 * be reached from that scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.CheckCardCidLaserUseCase
import com.cylatra.easyapp.android.repo.PiRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckCardCidLaserDefinition : Function2<Scope, DefinitionParameters, CheckCardCidLaserUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CheckCardCidLaserUseCase =
        CheckCardCidLaserUseCase(scope.get<PiRepository>())
}
