/*
 * Builds a GetMainPackageUseCase for Koin, taking its PackageRepository from the given scope and
 * ignoring the definition parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.GetMainPackageUseCase
import com.cylatra.easyapp.android.repo.PackageRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMainPackageUseCaseFactory : Function2<Scope, DefinitionParameters, GetMainPackageUseCase> {
    /**
     * scope.get throws when no PackageRepository definition is reachable, so that repository must
     * be declared in the container.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMainPackageUseCase = GetMainPackageUseCase(
		packageRepository = scope.get<PackageRepository>()
	)
}
