/*
 * Produces a GetPackageTermConditionUseCase for Koin by injecting the PackageRepository found in
 * the scope; the definition parameters play no part.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.GetPackageTermConditionUseCase
import com.cylatra.easyapp.android.repo.PackageRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPackageTermConditionUseCaseFactory : Function2<Scope, DefinitionParameters, GetPackageTermConditionUseCase> {
    /**
     * Resolution of PackageRepository throws when the container has no definition for it, so
     * creating this use case depends on that registration.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPackageTermConditionUseCase = GetPackageTermConditionUseCase(
		packageRepository = scope.get<PackageRepository>()
	)
}
