/*
 * Koin factory that returns a new ChangePasswordViewModel, which takes no dependencies and reads
 * nothing from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.ui.password.change.ChangePasswordViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChangePasswordViewModelFactory :
    Function2<Scope, DefinitionParameters, ChangePasswordViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangePasswordViewModel =
        ChangePasswordViewModel()

}
