/*
 * Builds a SaveLocationUseCase for Koin from the LocationRepository and PiOfflineRepository in the
 * resolving scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.location.SaveLocationUseCase
import com.cylatra.easyapp.android.repo.LocationRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SaveLocationUseCaseDefinition :
    (Scope, DefinitionParameters) -> SaveLocationUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SaveLocationUseCase {
        // Order matters: LocationRepository fills the first constructor slot and
        // PiOfflineRepository the second. A missing binding for either makes Koin throw before
        // construction.
        return SaveLocationUseCase(scope.get<LocationRepository>(), scope.get<PiOfflineRepository>())
    }
}
