/*
 * Assembles a ValidateCardBlackListLimitUseCase for Koin from two scope lookups,
 * NewRegisterRepository and CardBlackListMessageMapper, which are passed to the constructor in
 * that order.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.ValidateCardBlackListLimitUseCase
import com.cylatra.easyapp.android.repo.NewRegisterRepository
import com.cylatra.easyapp.android.util.CardBlackListMessageMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both dependencies come from the Koin graph, so CardBlackListMessageMapper must be registered as
 * well as the repository; the definition parameters are not consulted.
 */
internal object ValidateCardBlackListLimitDefinition : Function2<Scope, DefinitionParameters, ValidateCardBlackListLimitUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ValidateCardBlackListLimitUseCase =
        ValidateCardBlackListLimitUseCase(
            scope.get<NewRegisterRepository>(),
            scope.get<CardBlackListMessageMapper>()
        )
}
