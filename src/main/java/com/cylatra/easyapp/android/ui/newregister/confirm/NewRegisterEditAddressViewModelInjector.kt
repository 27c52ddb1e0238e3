/*
 * Wraps a Koin lookup of NewRegisterEditAddressViewModel, scoped to the given LifecycleOwner, in a
 * Function0 that serves as a lazy ViewModel factory.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class NewRegisterEditAddressViewModelInjector(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * Each call forwards the stored qualifier and parameters to Koin without changing them.
     */
    override fun invoke(): ViewModel = owner.getViewModel<NewRegisterEditAddressViewModel>(qualifier, parameters)
}
