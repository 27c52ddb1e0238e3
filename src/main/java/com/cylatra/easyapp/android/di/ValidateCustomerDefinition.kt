/*
 * Creates a ValidateCustomerUseCase for Koin from the NewRegisterRepository found in the calling
 * scope, the same type that ValidateCardBlackListLimitDefinition injects; the definition
 * parameters play no part.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.ValidateCustomerUseCase
import com.cylatra.easyapp.android.repo.NewRegisterRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateCustomerDefinition : Function2<Scope, DefinitionParameters, ValidateCustomerUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ValidateCustomerUseCase =
        ValidateCustomerUseCase(scope.get<NewRegisterRepository>())
}
