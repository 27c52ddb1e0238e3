/*
 * Builds an AddressUtility for Koin as a two-argument function of scope and definition parameters;
 * it ignores both and returns a new instance on every call.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.AddressUtility
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddressUtilityFactory : Lambda<AddressUtility>(2), Function2<Scope,
    DefinitionParameters,
    AddressUtility> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddressUtility {
        return AddressUtility()
    }
}
