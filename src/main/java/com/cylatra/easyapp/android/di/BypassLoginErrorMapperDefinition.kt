/*
 * Gives Koin a definition that builds a BypassLoginErrorMapper around the Android Context
 * registered with Koin.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.mapper.BypassLoginErrorMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BypassLoginErrorMapperDefinition : (Scope, DefinitionParameters) -> BypassLoginErrorMapper {
    override fun invoke(scope: Scope, param: DefinitionParameters): BypassLoginErrorMapper {
        // This needs the Android Context to have been registered when Koin started, because
        // androidContext() throws when it is missing.
        return BypassLoginErrorMapper(scope.androidContext())
    }
}
