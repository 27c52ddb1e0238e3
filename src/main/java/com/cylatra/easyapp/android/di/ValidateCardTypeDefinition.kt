/*
 * Supplies Koin with a ValidateCardTypeUseCase that wraps the PiRepository resolved from the given
 * scope; any definition parameters are left unused, and a missing PiRepository definition makes
 * the lookup throw.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.ValidateCardTypeUseCase
import com.cylatra.easyapp.android.repo.PiRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateCardTypeDefinition : Function2<Scope, DefinitionParameters, ValidateCardTypeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ValidateCardTypeUseCase =
        ValidateCardTypeUseCase(scope.get<PiRepository>())
}
