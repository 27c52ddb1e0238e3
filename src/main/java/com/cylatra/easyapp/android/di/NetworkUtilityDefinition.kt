/*
 * Gives Koin a definition that builds a NetworkUtility from the Android Context registered with
 * the Koin application.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.NetworkUtility
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NetworkUtilityDefinition : (Scope, DefinitionParameters) -> NetworkUtility {
    override fun invoke(scope: Scope, param: DefinitionParameters): NetworkUtility {
        // The context comes from Koin, not from the caller, and the lookup throws if none was
        // registered at startup.
        return NetworkUtility(scope.androidContext())
    }
}
