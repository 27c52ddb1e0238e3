/*
 * Builds a TermConditionViewModel for Koin from three use cases: fetching the terms, accepting
 * them and validating a username. Each call resolves them again and returns a new view model.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.termcondition.AcceptTermConditionUseCase
import com.cylatra.easyapp.android.domain.termcondition.GetTermConditionUseCase
import com.cylatra.easyapp.android.domain.termcondition.ValidateUsernameUseCase
import com.cylatra.easyapp.android.ui.termcondition.TermConditionViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TermConditionViewModelFactory :
    Function2<Scope, DefinitionParameters, TermConditionViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): TermConditionViewModel {
        val gtcuc: GetTermConditionUseCase = scope.get()
        val atcuc: AcceptTermConditionUseCase = scope.get()
        val vuuc: ValidateUsernameUseCase = scope.get()
        // Arguments are positional: get, then accept, then validate, matching the constructor.
        return TermConditionViewModel(gtcuc, atcuc, vuuc)
    }

}
