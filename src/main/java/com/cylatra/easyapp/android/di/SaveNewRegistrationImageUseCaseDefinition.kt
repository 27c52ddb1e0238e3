/*
 * Koin definition that creates a SaveNewRegistrationImageUseCase on each invoke, injecting the
 * NewRegisterRepository resolved from the scope Koin passes; a missing repository definition makes
 * that lookup throw.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.SaveNewRegistrationImageUseCase
import com.cylatra.easyapp.android.repo.NewRegisterRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SaveNewRegistrationImageUseCaseDefinition :
    Function2<Scope, DefinitionParameters, SaveNewRegistrationImageUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SaveNewRegistrationImageUseCase {
        return SaveNewRegistrationImageUseCase(scope.get<NewRegisterRepository>())
    }
}
