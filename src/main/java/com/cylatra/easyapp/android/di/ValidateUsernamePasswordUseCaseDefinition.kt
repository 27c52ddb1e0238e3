/*
 * Creates a ValidateUsernamePasswordUseCase for Koin with no dependencies; neither the scope nor
 * the definition parameters are read.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.login.ValidateUsernamePasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateUsernamePasswordUseCaseDefinition : (Scope, DefinitionParameters) -> ValidateUsernamePasswordUseCase {

    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): ValidateUsernamePasswordUseCase {
        // A new instance is returned on every invocation.
        return ValidateUsernamePasswordUseCase()
    }

}
