/*
 * Builds a NewRegisterVerifyIdCardViewModel for Koin from seven use cases resolved out of the
 * scope. Three come from the newregister package: customer validation, card blacklist limit and
 * tariff selling model. The other four come from the pi package: province, zip code, age and card
 * expiry. The definition parameters are ignored.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.GetQueryTariffSellingModelInfoUseCase
import com.cylatra.easyapp.android.domain.newregister.ValidateCardBlackListLimitUseCase
import com.cylatra.easyapp.android.domain.newregister.ValidateCustomerUseCase
import com.cylatra.easyapp.android.domain.pi.GetAllProvinceUseCase
import com.cylatra.easyapp.android.domain.pi.GetZipCodeListUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCardExpireDateUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCustomerAgeUseCase
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterVerifyIdCardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewRegisterVerifyIdCardViewModelDefinition: Function2<Scope, DefinitionParameters, NewRegisterVerifyIdCardViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewRegisterVerifyIdCardViewModel {
                // Arguments go in by position, so adding or removing a dependency means editing
                // this call in the constructor's order. A missing registration makes scope.get
                // throw here.
                return NewRegisterVerifyIdCardViewModel(scope.get<ValidateCustomerUseCase>(), scope.get<ValidateCardBlackListLimitUseCase>(), scope.get<GetAllProvinceUseCase>(), scope.get<GetZipCodeListUseCase>(), scope.get<ValidateCustomerAgeUseCase>(),scope.get<ValidateCardExpireDateUseCase>(), scope.get<GetQueryTariffSellingModelInfoUseCase>())
    }
}
