/*
 * Supplies GetCurrentDateUseCase to Koin, constructing it on each invoke with the
 * PackageRepository obtained through scope.get, so its data source is whatever repository that
 * scope binds.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.GetCurrentDateUseCase
import com.cylatra.easyapp.android.repo.PackageRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCurrentDateUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetCurrentDateUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCurrentDateUseCase {
        return GetCurrentDateUseCase(scope.get<PackageRepository>())
    }
}
