/*
 * Builds the AuthViewModel on demand through Koin, tying it to the given lifecycle owner so it
 * follows that owner's ViewModel store.
 */
package com.cylatra.easyapp.android.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MainActivityAuthViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * Forwards the stored qualifier and parameter definition unchanged to the Koin lookup on every
     * call.
     */
    override fun invoke(): ViewModel {
        return this.owner.getViewModel<AuthViewModel>(AuthViewModel::class, this.qualifier, this.function)
    }
}
