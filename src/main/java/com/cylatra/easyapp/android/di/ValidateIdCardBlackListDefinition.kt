/*
 * Builds a ValidateIdCardBlackListUseCase for Koin from PiRepository and PiOfflineRepository, both
 * resolved from the calling scope and handed to the constructor in that order.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.ValidateIdCardBlackListUseCase
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.PiRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Like the death-status and mobile-number definitions, this one needs both repositories
 * registered; if one is missing, the scope lookup throws before any use case is built.
 */
internal object ValidateIdCardBlackListDefinition : Function2<Scope, DefinitionParameters, ValidateIdCardBlackListUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ValidateIdCardBlackListUseCase =
        ValidateIdCardBlackListUseCase(
            scope.get<PiRepository>(),
            scope.get<PiOfflineRepository>()
        )
}
