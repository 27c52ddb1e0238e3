/*
 * Koin definition that creates a SendCommunicationNewsReadUseCase around the scope's
 * CommunicationNewsRepository.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.news.SendCommunicationNewsReadUseCase
import com.cylatra.easyapp.android.repo.CommunicationNewsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SendCommunicationNewsReadUseCaseDefinition :
    (Scope, DefinitionParameters) -> SendCommunicationNewsReadUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SendCommunicationNewsReadUseCase {
        // Each invoke call builds a new use case. Whether that instance is reused afterwards
        // depends on how the module registers this definition.
        return SendCommunicationNewsReadUseCase(scope.get<CommunicationNewsRepository>())
    }
}
