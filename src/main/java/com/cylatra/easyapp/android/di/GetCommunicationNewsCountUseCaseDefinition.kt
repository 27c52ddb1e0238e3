/*
 * Builds a GetCommunicationNewsCountUseCase for Koin from two repositories resolved in the same
 * scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsCountUseCase
import com.cylatra.easyapp.android.repo.CommunicationNewsRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCommunicationNewsCountUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetCommunicationNewsCountUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetCommunicationNewsCountUseCase {
        // Arguments go in constructor order, with CommunicationNewsRepository first and
        // PiOfflineRepository second. Both must be registered, or Koin throws before the use case
        // is built.
        return GetCommunicationNewsCountUseCase(scope.get<CommunicationNewsRepository>(), scope.get<PiOfflineRepository>())
    }
}
