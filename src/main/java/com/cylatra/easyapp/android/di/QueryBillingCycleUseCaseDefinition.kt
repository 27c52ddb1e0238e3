/*
 * Produces a QueryBillingCycleUseCase for Koin, constructed around the BillingRepository that the
 * given scope resolves; scope.get throws if no BillingRepository definition is reachable.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.billing.QueryBillingCycleUseCase
import com.cylatra.easyapp.android.repo.BillingRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryBillingCycleUseCaseDefinition :
    Function2<Scope, DefinitionParameters, QueryBillingCycleUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryBillingCycleUseCase {
        return QueryBillingCycleUseCase(scope.get<BillingRepository>())
    }
}
