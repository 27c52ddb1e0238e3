/*
 * Supplies Koin with a CompareFaceViewModel built from three face comparison use cases resolved
 * from the scope. The definition parameters are not used.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.CompareFaceNonIdUseCase
import com.cylatra.easyapp.android.domain.pi.CompareFaceUseCase
import com.cylatra.easyapp.android.domain.pioffline.CompareFacePiOfflineUseCase
import com.cylatra.easyapp.android.ui.pi.confirm.CompareFaceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CompareFaceViewModelDefinition: Function2<Scope, DefinitionParameters, CompareFaceViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CompareFaceViewModel {
                // Each scope.get throws if Koin holds no definition for that type, so all three
                // use cases must be registered before this runs.
                return CompareFaceViewModel(scope.get<CompareFaceUseCase>(), scope.get<CompareFacePiOfflineUseCase>(), scope.get<CompareFaceNonIdUseCase>())
    }
}
