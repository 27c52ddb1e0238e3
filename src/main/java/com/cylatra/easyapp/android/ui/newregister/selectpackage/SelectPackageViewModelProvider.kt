/*
 * Supplies this package's SelectPackageViewModel on demand through Koin, bound to the given
 * lifecycle owner, and fits anywhere a () -> ViewModel is expected.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SelectPackageViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * The fully qualified class name pins the lookup to the ViewModel in this same package, and
     * Koin returns the instance held in the owner's store.
     */
    override fun invoke(): ViewModel {
        return owner.getViewModel(
            com.cylatra.easyapp.android.ui.newregister.selectpackage.SelectPackageViewModel::class, qualifier, parameters)
    }
}
