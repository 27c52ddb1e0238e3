/*
 * Koin definition that builds a HandleUrlSchemeUseCase around the UrlSchemeDataStore found in the
 * resolving scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.urlscheme.HandleUrlSchemeUseCase
import com.cylatra.easyapp.android.helper.urlscheme.UrlSchemeDataStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HandleUrlSchemeUseCaseDefinition :
    (Scope, DefinitionParameters) -> HandleUrlSchemeUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): HandleUrlSchemeUseCase {
        // Depends on a helper store rather than a repository; Koin throws if no UrlSchemeDataStore
        // is registered.
        return HandleUrlSchemeUseCase(scope.get<UrlSchemeDataStore>())
    }
}
