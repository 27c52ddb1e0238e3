/*
 * Supplies a LoginViewModel through Koin on each invoke: the owner resolves the view model of that
 * class, and the optional qualifier and parameter function are passed along unchanged.
 */
package com.cylatra.easyapp.android.ui.login

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class LoginViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : kotlin.jvm.functions.Function0<ViewModel> {

    override operator fun invoke() = owner.getViewModel(
        LoginViewModel::class,
        qualifier,
        function
    )
}
