/*
 * Koin definition for ConvertNetExtremeBillToItemUseCase: the Scope and parameters Koin passes in
 * arrive as the two Function2 arguments, and the BillMediaMapper handed to the constructor is
 * looked up in that scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.billing.ConvertNetExtremeBillToItemUseCase
import com.cylatra.easyapp.android.util.mapper.BillMediaMapper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConvertNetExtremeBillToItemUseCaseDefinition :
    Function2<Scope, DefinitionParameters, ConvertNetExtremeBillToItemUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConvertNetExtremeBillToItemUseCase {
        return ConvertNetExtremeBillToItemUseCase(scope.get<BillMediaMapper>())
    }
}
