/*
 * Koin definition that builds a GetDistrictUseCase from the scope's LocationRepository.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.location.GetDistrictUseCase
import com.cylatra.easyapp.android.repo.LocationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetDistrictUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetDistrictUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetDistrictUseCase {
        // The repository is fetched from the scope passed in, so the use case gets the binding
        // visible there, not one fixed at compile time.
        return GetDistrictUseCase(scope.get<LocationRepository>())
    }
}
