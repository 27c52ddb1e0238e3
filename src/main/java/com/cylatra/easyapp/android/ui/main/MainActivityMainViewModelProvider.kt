/*
 * Builds the MainViewModel on demand through Koin, tying it to the given lifecycle owner so it
 * follows that owner's ViewModel store.
 */
package com.cylatra.easyapp.android.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MainActivityMainViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * Forwards the stored qualifier and parameter definition unchanged to the Koin lookup.
     */
    override fun invoke(): ViewModel {
        return this.owner.getViewModel<MainViewModel>(MainViewModel::class, this.qualifier, this.function)
    }
}
