/*
 * Supplies a Koin factory that builds OneLovePackageViewModel around a single
 * VerifyOneLoveNumberUseCase taken from the scope, creating a new instance per call.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.VerifyOneLoveNumberUseCase
import com.cylatra.easyapp.android.ui.newregister.selectpackage.OneLovePackageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds [OneLovePackageViewModel] with dependencies resolved from the Koin scope.
 */
internal object OneLovePackageViewModelDefinition : Function2<Scope, DefinitionParameters, OneLovePackageViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OneLovePackageViewModel {
        // The use case is looked up each time invoke runs, so a definition for it must be
        // reachable from this scope.
        return OneLovePackageViewModel(
            scope.get<VerifyOneLoveNumberUseCase>()
        )
    }
}
