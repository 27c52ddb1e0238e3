/*
 * Builds a SimRepository for Koin from the executors and SimService found in the calling scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.service.SimService
import com.cylatra.easyapp.android.repo.SimRepository
import com.cylatra.library.boilerx.repository.core.AppExecutors

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal fun Scope.simRepository(parameters: DefinitionParameters): SimRepository {
    // Koin fails here if either type has no definition.
    return SimRepository(get<AppExecutors>(), get<SimService>())
}
