package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.NetworkClient
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.TermConditionService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that resolves the network client and token manager from the scope, wraps them in
 * a new ApiManager and returns its termCondition service.
 */
object TermConditionServiceDefinition : Function2<Scope, DefinitionParameters, TermConditionService> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): TermConditionService {
        val networkClient = scope.get<NetworkClient>()
        val tokenManager = scope.get<TokenManager>()
        // The ApiManager is not registered; only the service it returns is held as the singleton.
        return ApiManager(networkClient, tokenManager).termCondition()
    }

}
