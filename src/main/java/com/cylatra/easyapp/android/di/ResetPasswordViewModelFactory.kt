/*
 * Koin factory that returns a new ResetPasswordViewModel, which needs no dependencies from the
 * scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.ui.password.reset.ResetPasswordViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResetPasswordViewModelFactory : Function2<Scope, DefinitionParameters, ResetPasswordViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResetPasswordViewModel =
        ResetPasswordViewModel()

}
