/*
 * Supplies an AuthViewModel through Koin each time it is invoked: the owner resolves the view
 * model of that class, and the stored qualifier and the parameter function are passed through as
 * given, either of them possibly null.
 */
package com.cylatra.easyapp.android.ui.login

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AuthViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : kotlin.jvm.functions.Function0<ViewModel> {

    override operator fun invoke() = owner.getViewModel(
        AuthViewModel::class,
        qualifier,
        function
    )
}
