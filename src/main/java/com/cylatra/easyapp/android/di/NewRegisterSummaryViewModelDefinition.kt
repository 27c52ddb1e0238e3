/*
 * Supplies a Koin factory for NewRegisterSummaryViewModel. It resolves eight dependencies from the
 * given scope: registration create, image-save and sale-transaction update use cases,
 * SaleTransactionUtility, location-name and data-privacy-log use cases, DateUtility and
 * TokenManager. It then passes them to the constructor and returns a new instance on every call.
 * Only the scope is read, never the parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.dataprivacy.AddDataPrivacyLogUseCase
import com.cylatra.easyapp.android.domain.menu.GetLocationNameUseCase
import com.cylatra.easyapp.android.domain.newregister.CreateNewRegistrationUseCase
import com.cylatra.easyapp.android.domain.newregister.SaveNewRegistrationImageUseCase
import com.cylatra.easyapp.android.domain.newregister.UpdateSaleTransactionUseCase
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterSummaryViewModel
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.util.sale.SaleTransactionUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds [NewRegisterSummaryViewModel] with dependencies resolved from the Koin scope.
 */
internal object NewRegisterSummaryViewModelDefinition : Function2<Scope, DefinitionParameters, NewRegisterSummaryViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewRegisterSummaryViewModel {
        // All eight lookups are evaluated before the constructor runs, so a single missing
        // definition stops construction. Keep this argument order in step with the constructor's
        // parameters.
        return NewRegisterSummaryViewModel(
            scope.get<CreateNewRegistrationUseCase>(),
            scope.get<SaveNewRegistrationImageUseCase>(),
            scope.get<UpdateSaleTransactionUseCase>(),
            scope.get<SaleTransactionUtility>(),
            scope.get<GetLocationNameUseCase>(),
            scope.get<AddDataPrivacyLogUseCase>(),
            scope.get<DateUtility>(),
            scope.get<TokenManager>()
        )
    }
}
