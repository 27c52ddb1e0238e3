/*
 * Supplies Koin with a GetAllProvinceUseCase wired to the LocationRepository found in the calling
 * scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.GetAllProvinceUseCase
import com.cylatra.easyapp.android.repo.LocationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAllProvinceUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetAllProvinceUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetAllProvinceUseCase {
        // The repository is resolved at call time, so it must be registered before this definition
        // first runs.
        return GetAllProvinceUseCase(scope.get<LocationRepository>())
    }
}
