package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.NetworkClient
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.SimService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that resolves the network client and token manager, wraps them in a new
 * ApiManager and returns the service from its simInfo call.
 */
object SimServiceDefinition : Function2<Scope, DefinitionParameters, SimService> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SimService {
        val networkClient = scope.get<NetworkClient>()
        val tokenManager = scope.get<TokenManager>()
        // Only the returned service is registered; the ApiManager itself is not kept in the
        // container.
        return ApiManager(networkClient, tokenManager).simInfo()
    }

}
