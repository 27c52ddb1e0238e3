/*
 * Creates the CompareFaceViewModelFactory that ViewModelFactoryModuleDeclarations registers as a
 * single, supplying three face comparison use cases from the Koin scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.CompareFaceNonIdUseCase
import com.cylatra.easyapp.android.domain.pi.CompareFaceUseCase
import com.cylatra.easyapp.android.domain.pioffline.CompareFacePiOfflineUseCase
import com.cylatra.easyapp.android.ui.core.factory.CompareFaceViewModelFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CompareFaceViewModelFactoryDefinition :
    (Scope, DefinitionParameters) -> CompareFaceViewModelFactory {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): CompareFaceViewModelFactory {
        // CompareFaceUseCase, CompareFacePiOfflineUseCase and CompareFaceNonIdUseCase are passed
        // positionally and must follow the constructor's parameter order.
        return CompareFaceViewModelFactory(
            scope.get<CompareFaceUseCase>(),
            scope.get<CompareFacePiOfflineUseCase>(),
            scope.get<CompareFaceNonIdUseCase>()
        )
    }
}
