/*
 * Koin definition for GetQueryTariffSellingModelInfoUseCase: when Koin invokes it with a scope and
 * parameters, it resolves NewRegisterRepository from that scope and passes it as the sole
 * constructor argument.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.GetQueryTariffSellingModelInfoUseCase
import com.cylatra.easyapp.android.repo.NewRegisterRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetQueryTariffSellingModelInfoUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetQueryTariffSellingModelInfoUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetQueryTariffSellingModelInfoUseCase {
        return GetQueryTariffSellingModelInfoUseCase(scope.get<NewRegisterRepository>())
    }
}
