/*
 * Supplies Koin with a factory function for ConvertFreeSimBillToItemUseCase; each invoke call
 * constructs a fresh use case, injecting the BillMediaMapper that the supplied scope resolves.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.billing.ConvertFreeSimBillToItemUseCase
import com.cylatra.easyapp.android.util.mapper.BillMediaMapper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConvertFreeSimBillToItemUseCaseDefinition :
    Function2<Scope, DefinitionParameters, ConvertFreeSimBillToItemUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConvertFreeSimBillToItemUseCase {
        return ConvertFreeSimBillToItemUseCase(scope.get<BillMediaMapper>())
    }
}
