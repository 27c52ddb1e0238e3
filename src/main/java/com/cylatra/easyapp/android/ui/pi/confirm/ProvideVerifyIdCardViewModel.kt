/*
 * Gets a VerifyIdCardViewModel through Koin for the stored LifecycleOwner, reusing the instance in
 * that owner's ViewModel store. The result is typed only as ViewModel, so callers must cast it.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProvideVerifyIdCardViewModel(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return owner.getViewModel(VerifyIdCardViewModel::class, qualifier, parameters)
    }
}
