/*
 * Koin definition producing a GetBillingAccountUseCase whose only constructor argument is the
 * BillingRepository resolved from the scope Koin hands to invoke.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.billing.GetBillingAccountUseCase
import com.cylatra.easyapp.android.repo.BillingRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetBillingAccountUseCaseDefinition : Function2<Scope, DefinitionParameters, GetBillingAccountUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBillingAccountUseCase {
        return GetBillingAccountUseCase(scope.get<BillingRepository>())
    }
}
