/*
 * Koin definition function for GenderUtil that ignores its scope and parameters and returns a new
 * GenderUtil, built with no dependencies, on every invocation.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.GenderUtil
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GenderUtilFactory : Lambda<GenderUtil>(2), Function2<Scope,
    DefinitionParameters,
    GenderUtil> {

    override fun invoke(_scope: Scope, _params: DefinitionParameters): GenderUtil {
        return GenderUtil()
    }
}
