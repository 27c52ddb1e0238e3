/*
 * Creates a VerifySimErrorMapper for Koin with the Android context taken from the scope; the
 * definition parameters go unused.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.VerifySimErrorMapper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerifySimErrorMapperFactory : Lambda<VerifySimErrorMapper>(2), Function2<Scope,
    DefinitionParameters,
    VerifySimErrorMapper> {

    /**
     * Needs an Android context registered with Koin; otherwise androidContext() throws during this
     * call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifySimErrorMapper {
        return VerifySimErrorMapper(
            context = scope.androidContext()
        )
    }
}
