/*
 * Koin factory that returns a new SignatureViewModel and needs no dependencies.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.ui.webview.signature.SignatureViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SignatureViewModelFactory : Function2<Scope, DefinitionParameters, SignatureViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignatureViewModel =
        SignatureViewModel()

}
