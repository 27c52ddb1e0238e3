/*
 * Builds a BillingViewModel for Koin from five billing use cases taken out of the scope. The
 * definition parameters are not used.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.billing.GetBillingAccountUseCase
import com.cylatra.easyapp.android.domain.billing.GetBillingConvergentUseCase
import com.cylatra.easyapp.android.domain.billing.GetBillingCycleUseCase
import com.cylatra.easyapp.android.domain.billing.GetBillingNetExtremeUseCase
import com.cylatra.easyapp.android.domain.billing.QueryBillingCycleUseCase
import com.cylatra.easyapp.android.ui.billing.BillingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BillingViewModelDefinition: Function2<Scope, DefinitionParameters, BillingViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BillingViewModel {
                // Arguments are passed by position, so their order must follow the constructor's
                // parameter order. If any of these types has no definition in the scope, scope.get
                // throws before the view model is built.
                return BillingViewModel(scope.get<GetBillingAccountUseCase>(), scope.get<GetBillingNetExtremeUseCase>(), scope.get<GetBillingConvergentUseCase>(), scope.get<QueryBillingCycleUseCase>(), scope.get<GetBillingCycleUseCase>())
    }
}
