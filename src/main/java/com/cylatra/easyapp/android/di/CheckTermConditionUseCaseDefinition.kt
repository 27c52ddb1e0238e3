/*
 * Supplies Koin with a CheckTermConditionUseCase wired to both a TermConditionRepository and a
 * PiOfflineRepository from the resolving scope, ignoring any definition parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.termcondition.CheckTermConditionUseCase
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.TermConditionRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckTermConditionUseCaseDefinition : (Scope, DefinitionParameters) -> CheckTermConditionUseCase {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): CheckTermConditionUseCase {
        // Both dependencies are resolved by type and must be registered where this scope can see
        // them; they are passed to the constructor in this order.
        val termConditionRepository: TermConditionRepository = scope.get()
        val PiOfflineRepository: PiOfflineRepository = scope.get()
        return CheckTermConditionUseCase(termConditionRepository,PiOfflineRepository)
    }
}
