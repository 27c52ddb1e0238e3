/*
 * Creates a ValidateUsernameUseCase for Koin that takes no dependencies; the scope and parameters
 * passed in are not used.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.termcondition.ValidateUsernameUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateUsernameUseCaseDefinition : (Scope, DefinitionParameters) -> ValidateUsernameUseCase {

    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): ValidateUsernameUseCase {
        // Every invocation returns a separate instance.
        return ValidateUsernameUseCase()
    }

}
