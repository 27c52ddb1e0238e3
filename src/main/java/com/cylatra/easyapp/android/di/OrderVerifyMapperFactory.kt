/*
 * Supplies Koin with OrderVerifyMapper objects; invoke takes no input from its scope or parameters
 * and returns a freshly constructed mapper each time it is called.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.OrderVerifyMapper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrderVerifyMapperFactory : Lambda<OrderVerifyMapper>(2), Function2<Scope,
    DefinitionParameters,
    OrderVerifyMapper> {

    override fun invoke(_scope: Scope, _params: DefinitionParameters): OrderVerifyMapper {
        return OrderVerifyMapper()
    }
}
