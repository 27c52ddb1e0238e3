/*
 * Builds a VerifyIdCardViewModel for Koin from fourteen dependencies resolved out of the scope.
 * They cover card image classification and ID card verification, offline SIM and number inquiry,
 * chip ID and laser checks, the mobile number limit, blacklist, age, expiry, death status and card
 * type checks, plus TokenManager and DeviceInfoManager. Arguments are passed by position and
 * resolved left to right, and the definition parameters are ignored.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.pi.CheckCardCidLaserUseCase
import com.cylatra.easyapp.android.domain.pi.CheckDeathStatusUseCase
import com.cylatra.easyapp.android.domain.pi.CheckLimitMobileNumberUseCase
import com.cylatra.easyapp.android.domain.pi.ClassifyCardImageUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCardExpireDateUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCardTypeUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCustomerAgeUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateIdCardBlackListUseCase
import com.cylatra.easyapp.android.domain.pi.VerifyChipIdUseCase
import com.cylatra.easyapp.android.domain.pi.VerifyIdCardUseCase
import com.cylatra.easyapp.android.domain.pioffline.InquiryNumberUseCase
import com.cylatra.easyapp.android.domain.pioffline.InquirySimUseCase
import com.cylatra.easyapp.android.ui.pi.confirm.VerifyIdCardViewModel
import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerifyIdCardViewModelDefinition: Function2<Scope, DefinitionParameters, VerifyIdCardViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifyIdCardViewModel {
                // ValidateCustomerAgeUseCase and ValidateCardExpireDateUseCase are requested by
                // the same types as in NewRegisterVerifyIdCardViewModelDefinition, so whether both
                // view models get the same instances depends on how those types are registered. A
                // missing one makes scope.get throw.
                return VerifyIdCardViewModel(scope.get<ClassifyCardImageUseCase>(), scope.get<VerifyIdCardUseCase>(), scope.get<InquirySimUseCase>(), scope.get<InquiryNumberUseCase>(), scope.get<VerifyChipIdUseCase>(),scope.get<CheckCardCidLaserUseCase>(), scope.get<CheckLimitMobileNumberUseCase>(), scope.get<ValidateIdCardBlackListUseCase>(), scope.get<TokenManager>(),scope.get<DeviceInfoManager>(), scope.get<ValidateCustomerAgeUseCase>(), scope.get<ValidateCardExpireDateUseCase>(), scope.get<CheckDeathStatusUseCase>(),scope.get<ValidateCardTypeUseCase>())
    }
}
