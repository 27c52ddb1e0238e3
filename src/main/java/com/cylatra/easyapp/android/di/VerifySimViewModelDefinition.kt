/*
 * Supplies a Koin factory that builds a new VerifySimViewModel around one VerifySimUseCase from
 * the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.VerifySimUseCase
import com.cylatra.easyapp.android.ui.newregister.sim.VerifySimViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds [VerifySimViewModel] with dependencies resolved from the Koin scope.
 */
internal object VerifySimViewModelDefinition : Function2<Scope, DefinitionParameters, VerifySimViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifySimViewModel {
        // Resolution fails here if no VerifySimUseCase definition is registered.
        return VerifySimViewModel(
            scope.get<VerifySimUseCase>()
        )
    }
}
