/*
 * Creates a RefreshTokenUseCase for Koin with the AuthRepository resolved from the calling scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.auth.RefreshTokenUseCase
import com.cylatra.easyapp.android.repo.AuthRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RefreshTokenUseCaseDefinition :
    (Scope, DefinitionParameters) -> RefreshTokenUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RefreshTokenUseCase {
        // The repository is looked up at call time, so AuthRepository must be declared before
        // anything asks for this use case.
        return RefreshTokenUseCase(scope.get<AuthRepository>())
    }
}
