/*
 * Koin definition that constructs a GetAllZipCodeUseCase from the scope's LocationRepository.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.location.GetAllZipCodeUseCase
import com.cylatra.easyapp.android.repo.LocationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Matches the (Scope, DefinitionParameters) shape of a Koin definition lambda, so the object
 * itself can be handed to a module declaration.
 */
internal object GetAllZipCodeUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetAllZipCodeUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetAllZipCodeUseCase {
        return GetAllZipCodeUseCase(scope.get<LocationRepository>())
    }
}
