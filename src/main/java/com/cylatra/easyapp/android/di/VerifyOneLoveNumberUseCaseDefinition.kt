/*
 * Builds VerifyOneLoveNumberUseCase for Koin from two scope lookups, ProfileRepository then
 * OneLoveVerificationMapper, in the constructor's argument order; if either type has no reachable
 * definition in the scope, resolution throws.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.VerifyOneLoveNumberUseCase
import com.cylatra.easyapp.android.repo.ProfileRepository
import com.cylatra.easyapp.android.util.mapper.OneLoveVerificationMapper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerifyOneLoveNumberUseCaseDefinition :
    Function2<Scope, DefinitionParameters, VerifyOneLoveNumberUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifyOneLoveNumberUseCase {
        return VerifyOneLoveNumberUseCase(scope.get<ProfileRepository>(), scope.get<OneLoveVerificationMapper>())
    }
}
