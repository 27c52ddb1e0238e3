/*
 * Builds a OneLoveVerificationMapper for Koin, passing the scope's Android context positionally as
 * its single constructor argument.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.mapper.OneLoveVerificationMapper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OneLoveVerificationMapperFactory : Lambda<OneLoveVerificationMapper>(2), Function2<Scope,
    DefinitionParameters,
    OneLoveVerificationMapper> {

    /**
     * If Koin was started without an Android context, androidContext() throws when this runs; the
     * parameters argument is never read.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): OneLoveVerificationMapper {
        return OneLoveVerificationMapper(
            _scope.androidContext()
        )
    }
}
