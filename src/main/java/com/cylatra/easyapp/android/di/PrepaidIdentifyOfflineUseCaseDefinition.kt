/*
 * Creates a PrepaidIdentifyOfflineUseCase for Koin from the PiOfflineRepository in the resolving
 * scope; the definition parameters go unused.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pioffline.PrepaidIdentifyOfflineUseCase
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PrepaidIdentifyOfflineUseCaseDefinition : (Scope, DefinitionParameters) -> PrepaidIdentifyOfflineUseCase {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): PrepaidIdentifyOfflineUseCase {
        val repository: PiOfflineRepository = scope.get()
        // Each invocation returns a separate use case, though the repository it holds may be
        // shared, depending on how it is registered.
        return PrepaidIdentifyOfflineUseCase(repository)
    }
}
