/*
 * Koin factory that returns a new SignSignatureViewModel and resolves nothing from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.ui.webview.signsignature.SignSignatureViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SignSignatureViewModelFactory : Function2<Scope, DefinitionParameters, SignSignatureViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignSignatureViewModel =
        SignSignatureViewModel()

}
