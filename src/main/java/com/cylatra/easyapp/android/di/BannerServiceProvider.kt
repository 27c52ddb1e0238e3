/*
 * Supplies BannerService to Koin by asking a freshly built ApiManager for it.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.service.BannerService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BannerServiceProvider : Function2<Scope, DefinitionParameters, BannerService> {
    /**
     * Koin throws if either ApiManager dependency has no definition in the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BannerService =
        ApiManager(scope.get(), scope.get()).banner()
}
