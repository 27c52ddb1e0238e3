/*
 * Constructs a GetMinimumPackageUseCase for Koin, with the PackageRepository resolved from the
 * scope and the definition parameters unused.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.GetMinimumPackageUseCase
import com.cylatra.easyapp.android.repo.PackageRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMinimumPackageUseCaseFactory : Function2<Scope, DefinitionParameters, GetMinimumPackageUseCase> {
    /**
     * The repository is fetched on every invocation, and resolution fails when no
     * PackageRepository definition is reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMinimumPackageUseCase = GetMinimumPackageUseCase(
		packageRepository = scope.get<PackageRepository>()
	)
}
