/*
 * Koin definition function yielding AuthService from an ApiManager built per call.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.service.AuthService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthServiceProvider : Function2<Scope, DefinitionParameters, AuthService> {
    /**
     * Both scope.get() calls infer their types from ApiManager's constructor parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthService =
        ApiManager(scope.get(), scope.get()).auth()
}
