/*
 * Builds a SummaryViewModel for Koin from fourteen dependencies taken from the scope. Twelve are
 * use cases covering SIM profile and type, province and zip code data, first-time activation,
 * online and offline prepaid identify, face image saving, and top-up and VAS URLs. The other two
 * are PiSimBarcodePreference and TokenManager. The lookups run left to right in argument order,
 * and because the definition parameters are ignored, no per-call data reaches the view model.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.db.hawk.PiSimBarcodePreference
import com.cylatra.easyapp.android.domain.pi.ActivateFirstTimeUseCase
import com.cylatra.easyapp.android.domain.pi.GetAllProvinceUseCase
import com.cylatra.easyapp.android.domain.pi.GetSimProfileUseCase
import com.cylatra.easyapp.android.domain.pi.GetSimTypeUseCase
import com.cylatra.easyapp.android.domain.pi.GetTopUpUrlUseCase
import com.cylatra.easyapp.android.domain.pi.GetVasPackageUrlUseCase
import com.cylatra.easyapp.android.domain.pi.GetZipCodeListUseCase
import com.cylatra.easyapp.android.domain.pi.IsSimPrepaidUseCase
import com.cylatra.easyapp.android.domain.pi.PrepaidIdentifyAndActivateUseCase
import com.cylatra.easyapp.android.domain.pi.PrepaidIdentifyUseCase
import com.cylatra.easyapp.android.domain.pi.SaveImageFaceRecognizeUseCase
import com.cylatra.easyapp.android.domain.pioffline.PrepaidIdentifyOfflineUseCase
import com.cylatra.easyapp.android.ui.pi.confirm.SummaryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SummaryViewModelDefinition: Function2<Scope, DefinitionParameters, SummaryViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SummaryViewModel {
                // PiSimBarcodePreference and TokenManager are resolved through the same scope as
                // the use cases, so they must also be registered or scope.get throws. Keep this
                // positional order in step with the constructor.
                return SummaryViewModel(scope.get<GetSimProfileUseCase>(), scope.get<GetSimTypeUseCase>(), scope.get<GetAllProvinceUseCase>(), scope.get<GetZipCodeListUseCase>(), scope.get<ActivateFirstTimeUseCase>(),scope.get<PrepaidIdentifyUseCase>(), scope.get<PrepaidIdentifyAndActivateUseCase>(), scope.get<PrepaidIdentifyOfflineUseCase>(), scope.get<SaveImageFaceRecognizeUseCase>(),scope.get<IsSimPrepaidUseCase>(), scope.get<GetTopUpUrlUseCase>(), scope.get<GetVasPackageUrlUseCase>(), scope.get<PiSimBarcodePreference>(),scope.get<TokenManager>())
    }
}
