/*
 * Creates a GetUserInfoPiOfflineUseCase for Koin from the PiOfflineRepository in the resolving
 * scope; the definition parameters are ignored.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pioffline.GetUserInfoPiOfflineUseCase
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetUserInfoPiOfflineUseCaseDefinition : (Scope, DefinitionParameters) -> GetUserInfoPiOfflineUseCase {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): GetUserInfoPiOfflineUseCase {
        val repository: PiOfflineRepository = scope.get()
        // A new use case is built on every call, sharing whichever repository instance the scope
        // hands back.
        return GetUserInfoPiOfflineUseCase(repository)
    }
}
