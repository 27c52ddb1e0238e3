/*
 * Koin definition function yielding MenuService from a per-call ApiManager.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.service.MenuService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MenuServiceProvider : Function2<Scope, DefinitionParameters, MenuService> {
    /**
     * Both ApiManager arguments come from the same scope the service is resolved in.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MenuService =
        ApiManager(scope.get(), scope.get()).menu()
}
