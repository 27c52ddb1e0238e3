/*
 * Koin definition function that hands out FibreService by building an ApiManager and calling
 * fibre().
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.service.FibreService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FibreServiceProvider : Function2<Scope, DefinitionParameters, FibreService> {
    /**
     * Koin calls this when FibreService is requested, passing the current scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FibreService =
        ApiManager(scope.get(), scope.get()).fibre()
}
