/*
 * Builds a CreateNewRegistrationUseCase for Koin by looking up its repository in the resolving
 * scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.CreateNewRegistrationUseCase
import com.cylatra.easyapp.android.repo.NewRegisterRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateNewRegistrationUseCaseDefinition :
    (Scope, DefinitionParameters) -> CreateNewRegistrationUseCase {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CreateNewRegistrationUseCase {
        // Each call constructs a fresh use case, and Koin throws if no NewRegisterRepository is
        // defined for this scope.
        return CreateNewRegistrationUseCase(scope.get<NewRegisterRepository>())
    }
}
