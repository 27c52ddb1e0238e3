/*
 * Supplies Koin with a TakePhotoViewModel that needs no dependencies, so both the scope and the
 * definition parameters go unused.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.ui.camera.TakePhotoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TakePhotoViewModelDefinition: Function2<Scope, DefinitionParameters, TakePhotoViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TakePhotoViewModel {
                return TakePhotoViewModel()
    }
}
