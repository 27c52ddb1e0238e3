/*
 * Koin definition function that assembles a NetworkClient from four scope-resolved dependencies.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.NetworkClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NetworkClientProvider : Function2<Scope, DefinitionParameters, NetworkClient> {
    /**
     * Each scope.get() takes its type from the NetworkClient constructor parameter at that
     * position.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkClient =
        NetworkClient(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
