/*
 * Creates a VerifySimUseCase for Koin by resolving SimRepository and VerifySimErrorMapper from the
 * calling scope and passing them to the constructor by position.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.VerifySimUseCase
import com.cylatra.easyapp.android.repo.SimRepository
import com.cylatra.easyapp.android.util.VerifySimErrorMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The mapper is looked up from the graph rather than built here, so it needs its own Koin
 * definition; the definition parameters are not used.
 */
internal object VerifySimDefinition : Function2<Scope, DefinitionParameters, VerifySimUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): VerifySimUseCase =
        VerifySimUseCase(
            scope.get<SimRepository>(),
            scope.get<VerifySimErrorMapper>()
        )
}
