/*
 * Gives Koin a definition that builds a BillMediaMapper from the Android Context held by the
 * running Koin application.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.mapper.BillMediaMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BillMediaMapperDefinition : (Scope, DefinitionParameters) -> BillMediaMapper {
    override fun invoke(scope: Scope, param: DefinitionParameters): BillMediaMapper {
        // androidContext() throws if no Android Context was registered when Koin was started.
        return BillMediaMapper(scope.androidContext())
    }
}
