/*
 * Creates a GetCommunicationNewsUseCase for Koin, wiring in the CommunicationNewsRepository from
 * the resolving scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsUseCase
import com.cylatra.easyapp.android.repo.CommunicationNewsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCommunicationNewsUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetCommunicationNewsUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetCommunicationNewsUseCase {
        // The by-id, count and read definitions use the same repository type, so all four resolve
        // one CommunicationNewsRepository binding.
        return GetCommunicationNewsUseCase(scope.get<CommunicationNewsRepository>())
    }
}
