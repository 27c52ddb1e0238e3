/*
 * Supplies PiOfflineService to Koin through a newly built ApiManager's piOffline().
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.service.PiOfflineService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PiOfflineServiceProvider : Function2<Scope, DefinitionParameters, PiOfflineService> {
    /**
     * ApiManager's two constructor arguments are resolved from the scope by inferred type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PiOfflineService =
        ApiManager(scope.get(), scope.get()).piOffline()
}
