/*
 * Builds GetBillingNetExtremeUseCase for Koin by resolving BillingRepository from the scope passed
 * to invoke and handing it to the constructor; each invoke yields a new use case object.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.billing.GetBillingNetExtremeUseCase
import com.cylatra.easyapp.android.repo.BillingRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetBillingNetExtremeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetBillingNetExtremeUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBillingNetExtremeUseCase {
        return GetBillingNetExtremeUseCase(scope.get<BillingRepository>())
    }
}
