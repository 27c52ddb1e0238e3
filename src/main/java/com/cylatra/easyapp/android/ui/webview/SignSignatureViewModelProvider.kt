/*
 * Produces a SignSignatureViewModel through Koin's getViewModel on the stored lifecycle owner each
 * time it is invoked. The result is typed only as ViewModel, and both the qualifier and the
 * parameter supplier may be null.
 */
package com.cylatra.easyapp.android.ui.webview

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.ui.webview.signsignature.SignSignatureViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class SignSignatureViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return owner.getViewModel(SignSignatureViewModel::class,qualifier,function)
    }
}
