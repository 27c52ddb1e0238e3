/*
 * Creates a GetBillingConvergentUseCase each time Koin calls invoke, passing the BillingRepository
 * that the given scope resolves; a missing BillingRepository definition makes the lookup throw.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.billing.GetBillingConvergentUseCase
import com.cylatra.easyapp.android.repo.BillingRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetBillingConvergentUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetBillingConvergentUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBillingConvergentUseCase {
        return GetBillingConvergentUseCase(scope.get<BillingRepository>())
    }
}
