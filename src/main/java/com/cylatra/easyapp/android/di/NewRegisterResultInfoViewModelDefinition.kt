/*
 * Supplies a Koin factory for NewRegisterResultInfoViewModel. It resolves eight dependencies from
 * the given scope and hands them to the constructor: location-name, seller-check, result-info
 * save/get/clear and data-privacy-log use cases, plus DateUtility and TokenManager. Each call
 * builds a new view model. Whether the resolved dependencies are shared between calls depends on
 * how they are defined in the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.dataprivacy.AddDataPrivacyLogUseCase
import com.cylatra.easyapp.android.domain.menu.GetLocationNameUseCase
import com.cylatra.easyapp.android.domain.newregister.CheckSellerUseCase
import com.cylatra.easyapp.android.domain.resultinfo.ClearResultInfoUseCase
import com.cylatra.easyapp.android.domain.resultinfo.GetResultInfoUseCase
import com.cylatra.easyapp.android.domain.resultinfo.SaveResultInfoUseCase
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterResultInfoViewModel
import com.cylatra.easyapp.android.util.DateUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds [NewRegisterResultInfoViewModel] with dependencies resolved from the Koin scope.
 */
internal object NewRegisterResultInfoViewModelDefinition : Function2<Scope, DefinitionParameters, NewRegisterResultInfoViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewRegisterResultInfoViewModel {
        // Each scope.get resolves by type and fails if nothing is registered for it. The order
        // here must follow the constructor's parameter order, and every lookup runs before the
        // constructor does.
        return NewRegisterResultInfoViewModel(
            scope.get<GetLocationNameUseCase>(),
            scope.get<CheckSellerUseCase>(),
            scope.get<SaveResultInfoUseCase>(),
            scope.get<GetResultInfoUseCase>(),
            scope.get<ClearResultInfoUseCase>(),
            scope.get<AddDataPrivacyLogUseCase>(),
            scope.get<DateUtility>(),
            scope.get<TokenManager>()
        )
    }
}
