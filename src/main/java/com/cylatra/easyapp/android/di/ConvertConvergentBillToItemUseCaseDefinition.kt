/*
 * Koin definition that builds a ConvertConvergentBillToItemUseCase around a BillMediaMapper taken
 * from the calling scope; Scope.get throws if no BillMediaMapper definition is reachable from that
 * scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.billing.ConvertConvergentBillToItemUseCase
import com.cylatra.easyapp.android.util.mapper.BillMediaMapper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConvertConvergentBillToItemUseCaseDefinition :
    Function2<Scope, DefinitionParameters, ConvertConvergentBillToItemUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConvertConvergentBillToItemUseCase {
        return ConvertConvergentBillToItemUseCase(scope.get<BillMediaMapper>())
    }
}
