/*
 * Builds a CardOcrViewModel for Koin from three OCR use cases and one offline credential use case,
 * all resolved from the scope. The definition parameters are ignored.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.ocr.GetCardInfoUseCase
import com.cylatra.easyapp.android.domain.ocr.GetCardOcrRawResponseUseCase
import com.cylatra.easyapp.android.domain.ocr.GetFacecogkycOcrUseCase
import com.cylatra.easyapp.android.domain.pioffline.GetPiOfflineCredentialUseCase
import com.cylatra.easyapp.android.ui.pi.ocr.CardOcrViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CardOcrViewModelDefinition: Function2<Scope, DefinitionParameters, CardOcrViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CardOcrViewModel {
                // Kotlin evaluates these lookups left to right, and a type missing from the scope
                // makes Koin throw at that point. The positional order must match the constructor.
                return CardOcrViewModel(scope.get<GetCardInfoUseCase>(), scope.get<GetCardOcrRawResponseUseCase>(), scope.get<GetFacecogkycOcrUseCase>(),scope.get<GetPiOfflineCredentialUseCase>())
    }
}
