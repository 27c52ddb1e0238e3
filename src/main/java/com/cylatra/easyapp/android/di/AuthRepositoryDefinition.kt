/*
 * Builds an AuthRepository for Koin by taking the executors, both services and the token manager
 * from the calling scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.AuthService
import com.cylatra.easyapp.android.api.service.RefreshTokenService
import com.cylatra.easyapp.android.repo.AuthRepository
import com.cylatra.library.boilerx.repository.core.AppExecutors

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal fun Scope.authRepository(parameters: DefinitionParameters): AuthRepository {
    // The arguments must follow the constructor's order, and each get looks up its type in this
    // scope.
    return AuthRepository(get<AppExecutors>(), get<AuthService>(), get<RefreshTokenService>(), get<TokenManager>())
}
