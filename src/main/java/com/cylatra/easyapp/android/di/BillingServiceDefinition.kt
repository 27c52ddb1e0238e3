package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.NetworkClient
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.BillingService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that resolves the network client and token manager from the resolving scope,
 * wraps them in a new ApiManager and returns its billing service.
 */
object BillingServiceDefinition : Function2<Scope, DefinitionParameters, BillingService> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): BillingService {
        val networkClient = scope.get<NetworkClient>()
        val tokenManager = scope.get<TokenManager>()
        // The ApiManager is not registered; only the service it returns is kept as the singleton.
        return ApiManager(networkClient, tokenManager).billing()
    }

}
