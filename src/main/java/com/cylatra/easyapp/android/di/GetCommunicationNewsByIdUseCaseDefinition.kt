/*
 * Creates a GetCommunicationNewsByIdUseCase for Koin, pulling its CommunicationNewsRepository from
 * the resolving scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsByIdUseCase
import com.cylatra.easyapp.android.repo.CommunicationNewsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCommunicationNewsByIdUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetCommunicationNewsByIdUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetCommunicationNewsByIdUseCase {
        // The lookup is by type, and a missing CommunicationNewsRepository binding makes Koin
        // throw here rather than yield null.
        return GetCommunicationNewsByIdUseCase(scope.get<CommunicationNewsRepository>())
    }
}
