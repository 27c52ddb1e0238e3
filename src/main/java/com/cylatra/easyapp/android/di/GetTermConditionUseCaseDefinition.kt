/*
 * Returns a GetTermConditionUseCase for Koin, wired to the TermConditionRepository found in the
 * resolving scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.termcondition.GetTermConditionUseCase
import com.cylatra.easyapp.android.repo.TermConditionRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTermConditionUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetTermConditionUseCase {

    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): GetTermConditionUseCase {
        // A failed lookup here stops the definition with a Koin exception; the parameters are
        // never read.
        val repo: TermConditionRepository = scope.get()
        return GetTermConditionUseCase(repo)
    }

}
