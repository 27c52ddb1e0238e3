/*
 * Wires SelectBillingViewModel for Koin. Three bill-conversion use cases, the data-privacy log use
 * case, DateUtility and TokenManager are fetched from the scope and handed to the constructor by
 * position. A new view model is returned on each call.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.billing.ConvertConvergentBillToItemUseCase
import com.cylatra.easyapp.android.domain.billing.ConvertFreeSimBillToItemUseCase
import com.cylatra.easyapp.android.domain.billing.ConvertNetExtremeBillToItemUseCase
import com.cylatra.easyapp.android.domain.dataprivacy.AddDataPrivacyLogUseCase
import com.cylatra.easyapp.android.ui.newregister.selectpackage.SelectBillingViewModel
import com.cylatra.easyapp.android.util.DateUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectBillingViewModelDefinition : Function2<Scope, DefinitionParameters, SelectBillingViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectBillingViewModel {
        val ccbtiuc = scope.get<ConvertConvergentBillToItemUseCase>()
        val cnebtiuc = scope.get<ConvertNetExtremeBillToItemUseCase>()
        val cfsbtiuc = scope.get<ConvertFreeSimBillToItemUseCase>()
        val adpluc = scope.get<AddDataPrivacyLogUseCase>()
        val utility = scope.get<DateUtility>()
        val tokenManager = scope.get<TokenManager>()

        // The conversion use cases fill positions one to three, DateUtility is fifth and
        // TokenManager is sixth. Since they are matched by position, this list must keep the
        // constructor's parameter order.
        return SelectBillingViewModel(ccbtiuc, cnebtiuc, cfsbtiuc, adpluc, utility, tokenManager)
    }
}
