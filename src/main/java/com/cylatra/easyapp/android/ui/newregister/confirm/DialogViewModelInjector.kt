/*
 * Wraps a Koin lookup of DialogViewModel in a Function0, so it can be passed wherever a lazy
 * ViewModel factory is expected.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.dialog.DialogViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Holds the owner, qualifier and parameters until invoke runs, and forwards them to Koin unchanged
 * on each call.
 */
internal class DialogViewModelInjector(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel = owner.getViewModel<DialogViewModel>(qualifier, parameters)
}
