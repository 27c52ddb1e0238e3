/*
 * Creates a GetSimProfileErrorMapper for Koin and hands it the Android context from the scope; the
 * definition parameters are not used.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.GetSimProfileErrorMapper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSimProfileErrorMapperFactory : Lambda<GetSimProfileErrorMapper>(2), Function2<Scope,
    DefinitionParameters,
    GetSimProfileErrorMapper> {

    /**
     * The context comes from Koin's Android setup, so this resolution only succeeds once an
     * Android context has been registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSimProfileErrorMapper {
        return GetSimProfileErrorMapper(
            context = scope.androidContext()
        )
    }
}
