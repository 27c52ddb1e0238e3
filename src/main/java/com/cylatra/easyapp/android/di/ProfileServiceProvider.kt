/*
 * Koin definition function yielding ProfileService via ApiManager.profile().
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.service.ProfileService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileServiceProvider : Function2<Scope, DefinitionParameters, ProfileService> {
    /**
     * A fresh ApiManager is built on every call, from two dependencies the scope resolves by type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileService =
        ApiManager(scope.get(), scope.get()).profile()
}
