/*
 * Koin definition function producing DataPrivacyService through ApiManager.dataPrivacy().
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.service.DataPrivacyService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DataPrivacyServiceProvider : Function2<Scope, DefinitionParameters, DataPrivacyService> {
    /**
     * Every invocation constructs its own ApiManager from two dependencies resolved by inferred
     * type, then returns its data-privacy service.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DataPrivacyService =
        ApiManager(scope.get(), scope.get()).dataPrivacy()
}
