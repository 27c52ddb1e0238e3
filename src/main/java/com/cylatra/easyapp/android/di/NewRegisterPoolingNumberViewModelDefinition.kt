/*
 * Supplies a Koin factory that returns a new NewRegisterPoolingNumberViewModel on each call.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.ui.newregister.pooling.NewRegisterPoolingNumberViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds [NewRegisterPoolingNumberViewModel]; it needs no dependencies.
 */
internal object NewRegisterPoolingNumberViewModelDefinition : Function2<Scope, DefinitionParameters, NewRegisterPoolingNumberViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewRegisterPoolingNumberViewModel {
        // Neither the scope nor the parameters are read here, so nothing has to be registered for
        // this to resolve.
        return NewRegisterPoolingNumberViewModel()
    }
}
