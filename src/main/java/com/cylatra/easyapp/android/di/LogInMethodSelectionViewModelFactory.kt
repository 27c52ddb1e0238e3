/*
 * Koin factory that builds a LogInMethodSelectionViewModel around the one use case that records
 * the chosen log-in method.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.login.SetLogInMethodUseCase
import com.cylatra.easyapp.android.ui.loginmethod.LogInMethodSelectionViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LogInMethodSelectionViewModelFactory :
    Function2<Scope, DefinitionParameters, LogInMethodSelectionViewModel> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LogInMethodSelectionViewModel {
        // Resolved by its declared type; Koin throws if no definition is registered.
        val slimuc: SetLogInMethodUseCase = scope.get()
        return LogInMethodSelectionViewModel(slimuc)
    }

}
