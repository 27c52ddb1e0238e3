/*
 * Builds a GetStoredAccessTokenUseCase for Koin around the TokenManager resolved from the scope,
 * ignoring the definition parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.auth.GetStoredAccessTokenUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetStoredAccessTokenUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetStoredAccessTokenUseCase {

    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): GetStoredAccessTokenUseCase {
        // Resolved by type; if no TokenManager definition is visible, Koin throws and nothing is
        // constructed.
        val tokenManager: TokenManager = scope.get()
        return GetStoredAccessTokenUseCase(tokenManager)
    }

}
