/*
 * Hands Koin a new ValidateStringDateUseCase on each call; the use case has no constructor
 * dependencies, so the scope and the definition parameters are ignored.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.ValidateStringDateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateStringDateDefinition : Function2<Scope, DefinitionParameters, ValidateStringDateUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ValidateStringDateUseCase =
        ValidateStringDateUseCase()
}
