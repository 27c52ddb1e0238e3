/*
 * Builds a GetProvinceIdByZipCodeUseCase for Koin using the LocationRepository resolved in the
 * calling scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.location.GetProvinceIdByZipCodeUseCase
import com.cylatra.easyapp.android.repo.LocationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetProvinceIdByZipCodeUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetProvinceIdByZipCodeUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetProvinceIdByZipCodeUseCase {
        // Resolution happens on every invoke call, and Koin throws if LocationRepository has no
        // definition reachable from this scope.
        return GetProvinceIdByZipCodeUseCase(scope.get<LocationRepository>())
    }
}
