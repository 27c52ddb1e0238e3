/*
 * Returns a GetPiOfflineCredentialUseCase for Koin, backed by the PiOfflineRepository resolved
 * from the current scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pioffline.GetPiOfflineCredentialUseCase
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPiOfflineCredentialUseCaseDefinition : (Scope, DefinitionParameters) -> GetPiOfflineCredentialUseCase {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): GetPiOfflineCredentialUseCase {
        // The repository is fetched from the scope rather than created here, so its own
        // registration decides its lifetime.
        val repository: PiOfflineRepository = scope.get()
        return GetPiOfflineCredentialUseCase(repository)
    }
}
