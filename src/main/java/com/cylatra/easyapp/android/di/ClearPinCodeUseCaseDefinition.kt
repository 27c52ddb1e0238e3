/*
 * Produces a ClearPinCodeUseCase for Koin and hands it the PassCodePreference found in the
 * resolving scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.domain.setting.ClearPinCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClearPinCodeUseCaseDefinition : (Scope, DefinitionParameters) -> ClearPinCodeUseCase {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): ClearPinCodeUseCase {
        // If no PassCodePreference definition is reachable, Koin throws before the use case is
        // built.
        val preference: PassCodePreference = scope.get()
        return ClearPinCodeUseCase(preference)
    }
}
