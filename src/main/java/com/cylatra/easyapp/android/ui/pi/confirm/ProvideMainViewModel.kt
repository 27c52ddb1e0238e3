/*
 * Gets a MainViewModel through Koin for the stored LifecycleOwner, so calls for the same owner get
 * the instance held in its ViewModel store. The result is typed only as ViewModel, so callers must
 * cast it.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.ui.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProvideMainViewModel(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return owner.getViewModel(MainViewModel::class, qualifier, parameters)
    }
}
