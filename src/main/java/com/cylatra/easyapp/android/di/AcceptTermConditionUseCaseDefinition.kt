/*
 * Builds an AcceptTermConditionUseCase for Koin by taking its TermConditionRepository from the
 * resolving scope; the definition parameters are ignored.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.termcondition.AcceptTermConditionUseCase
import com.cylatra.easyapp.android.repo.TermConditionRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AcceptTermConditionUseCaseDefinition : (Scope, DefinitionParameters) -> AcceptTermConditionUseCase {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): AcceptTermConditionUseCase {
        // Lookup is by declared type, so a TermConditionRepository definition must be visible from
        // this scope or Koin throws here.
        val repository: TermConditionRepository = scope.get()
        return AcceptTermConditionUseCase(repository)
    }
}
