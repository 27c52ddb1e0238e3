package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.NetworkClient
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.PiService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that resolves the network client and token manager, wraps them in a new
 * ApiManager and returns its prepaidIdentity service.
 */
object PiServiceDefinition : Function2<Scope, DefinitionParameters, PiService> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): PiService {
        val networkClient = scope.get<NetworkClient>()
        val tokenManager = scope.get<TokenManager>()
        // The ApiManager is not registered; only the service it returns is held as the singleton.
        return ApiManager(networkClient, tokenManager).prepaidIdentity()
    }

}
