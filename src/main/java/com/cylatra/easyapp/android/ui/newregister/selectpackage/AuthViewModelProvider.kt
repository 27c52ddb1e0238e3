/*
 * Supplies an AuthViewModel on demand through Koin, bound to the given lifecycle owner, and fits
 * anywhere a () -> ViewModel is expected.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class AuthViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * Each call goes back to Koin, which returns the instance held in the owner's ViewModel store
     * while that store lives.
     */
    override fun invoke(): ViewModel {
        return owner.getViewModel(
            AuthViewModel::class, qualifier, parameters)
    }
}
