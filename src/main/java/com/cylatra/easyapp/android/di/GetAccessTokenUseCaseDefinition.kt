/*
 * Builds GetAccessTokenUseCase for Koin from two scope lookups, AuthRepository first and then
 * PiOfflineRepository, matching the constructor's positional order; either lookup throws if its
 * type has no reachable definition.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.auth.GetAccessTokenUseCase
import com.cylatra.easyapp.android.repo.AuthRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAccessTokenUseCaseDefinition : Function2<Scope, DefinitionParameters, GetAccessTokenUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAccessTokenUseCase {
        return GetAccessTokenUseCase(scope.get<AuthRepository>(), scope.get<PiOfflineRepository>())
    }
}
