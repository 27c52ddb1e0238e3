/*
 * Koin definition for GetCommunicationNewsNotificationCountUseCase, which takes no dependencies.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsNotificationCountUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCommunicationNewsNotificationCountUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetCommunicationNewsNotificationCountUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetCommunicationNewsNotificationCountUseCase {
        // Nothing is resolved from the scope, so no other Koin binding has to exist for this to
        // succeed; each call returns a new instance.
        return GetCommunicationNewsNotificationCountUseCase()
    }
}
