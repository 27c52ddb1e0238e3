/*
 * Koin definition that builds a fresh AppExecutors with no dependencies; appModule registers it as
 * a single shared instance.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.library.boilerx.repository.core.AppExecutors
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppExecutorsDefinition : Function2<Scope, DefinitionParameters, AppExecutors> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppExecutors {
        return AppExecutors()
    }

}
