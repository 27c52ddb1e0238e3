/*
 * Supplies Koin with a UrlSchemeViewModel built from the single HandleUrlSchemeUseCase resolved
 * from the scope. If that use case is not registered, scope.get throws and nothing is built.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.urlscheme.HandleUrlSchemeUseCase
import com.cylatra.easyapp.android.ui.urlscheme.UrlSchemeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UrlSchemeViewModelDefinition : Function2<Scope, DefinitionParameters, UrlSchemeViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): UrlSchemeViewModel {
        val husuc = scope.get<HandleUrlSchemeUseCase>()

        return UrlSchemeViewModel(husuc)
    }
}
