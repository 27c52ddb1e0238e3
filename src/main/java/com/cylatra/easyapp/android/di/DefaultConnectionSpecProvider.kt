/*
 * Koin definition function returning a new DefaultConnectionSpec on each call, with no
 * dependencies pulled from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.DefaultConnectionSpec
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefaultConnectionSpecProvider : Function2<Scope, DefinitionParameters, DefaultConnectionSpec> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DefaultConnectionSpec =
        DefaultConnectionSpec()
}
