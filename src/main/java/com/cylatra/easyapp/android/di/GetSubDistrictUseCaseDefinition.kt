/*
 * Supplies Koin with a GetSubDistrictUseCase backed by the scope's LocationRepository.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.location.GetSubDistrictUseCase
import com.cylatra.easyapp.android.repo.LocationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSubDistrictUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetSubDistrictUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetSubDistrictUseCase {
        // The province, district and zip-code definitions use the same repository type, so all of
        // these location use cases resolve one binding.
        return GetSubDistrictUseCase(scope.get<LocationRepository>())
    }
}
