/*
 * Builds a CardBlackListMessageMapper for Koin and gives it the Android context taken from the
 * scope; the definition parameters are not used.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.CardBlackListMessageMapper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CardBlackListMessageMapperFactory : Lambda<CardBlackListMessageMapper>(2), Function2<Scope,
    DefinitionParameters,
    CardBlackListMessageMapper> {

    /**
     * androidContext() needs a context registered when Koin was started; without one this call
     * throws instead of returning null.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CardBlackListMessageMapper {
        return CardBlackListMessageMapper(
            context = scope.androidContext()
        )
    }
}
