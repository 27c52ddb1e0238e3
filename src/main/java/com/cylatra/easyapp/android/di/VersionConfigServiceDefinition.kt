package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.NetworkClient
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.VersionConfigService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that resolves the network client and token manager from the scope, wraps them in
 * a new ApiManager and returns its versionConfig service.
 */
object VersionConfigServiceDefinition : Function2<Scope, DefinitionParameters, VersionConfigService> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): VersionConfigService {
        val networkClient = scope.get<NetworkClient>()
        val tokenManager = scope.get<TokenManager>()
        // Only the returned service is registered; the ApiManager itself is not kept in the
        // container.
        return ApiManager(networkClient, tokenManager).versionConfig()
    }

}
