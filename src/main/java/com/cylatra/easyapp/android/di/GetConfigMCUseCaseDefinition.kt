/*
 * Koin definition that wires a PackageRepository from the calling scope into a new
 * GetConfigMCUseCase; resolution throws if the scope cannot supply a PackageRepository.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.GetConfigMCUseCase
import com.cylatra.easyapp.android.repo.PackageRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetConfigMCUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetConfigMCUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetConfigMCUseCase {
        return GetConfigMCUseCase(scope.get<PackageRepository>())
    }
}
