/*
 * Koin definition for GetBillingCycleUseCase, typed as a Function2 over Scope and
 * DefinitionParameters so it can stand as a Koin definition lambda; the BillingRepository
 * dependency comes from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.billing.GetBillingCycleUseCase
import com.cylatra.easyapp.android.repo.BillingRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetBillingCycleUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetBillingCycleUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBillingCycleUseCase {
        return GetBillingCycleUseCase(scope.get<BillingRepository>())
    }
}
