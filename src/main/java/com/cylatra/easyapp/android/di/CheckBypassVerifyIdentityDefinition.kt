/*
 * Builds a CheckBypassVerifyIdentityUseCase for Koin when called with a scope and definition
 * parameters; the constructor takes no dependencies, so neither argument is used.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.CheckBypassVerifyIdentityUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckBypassVerifyIdentityDefinition : Function2<Scope, DefinitionParameters, CheckBypassVerifyIdentityUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CheckBypassVerifyIdentityUseCase =
        CheckBypassVerifyIdentityUseCase()
}
