/*
 * Builds the CardOcrViewModelFactory that ViewModelFactoryModuleDeclarations registers as a
 * single, handing it four use cases resolved from the Koin scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.ocr.GetCardInfoUseCase
import com.cylatra.easyapp.android.domain.ocr.GetCardOcrRawResponseUseCase
import com.cylatra.easyapp.android.domain.ocr.GetFacecogkycOcrUseCase
import com.cylatra.easyapp.android.domain.pioffline.GetPiOfflineCredentialUseCase
import com.cylatra.easyapp.android.ui.core.factory.CardOcrViewModelFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CardOcrViewModelFactoryDefinition :
    (Scope, DefinitionParameters) -> CardOcrViewModelFactory {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): CardOcrViewModelFactory {
        // ViewModelFactoryModuleDeclarations registers the factory with single, so Koin runs this
        // at most once and then reuses the returned instance. The use cases are resolved at that
        // moment.
        return CardOcrViewModelFactory(
            scope.get<GetCardInfoUseCase>(),
            scope.get<GetCardOcrRawResponseUseCase>(),
            scope.get<GetFacecogkycOcrUseCase>(),
            scope.get<GetPiOfflineCredentialUseCase>(),
        )
    }
}
