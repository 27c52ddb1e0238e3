/*
 * Koin definition function for RequestConverter; it draws nothing from the scope or definition
 * parameters and returns a newly constructed converter on every call.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.RequestConverter
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestConverterFactory : Lambda<RequestConverter>(2), Function2<Scope,
    DefinitionParameters,
    RequestConverter> {

    override fun invoke(_scope: Scope, _params: DefinitionParameters): RequestConverter {
        return RequestConverter()
    }
}
