/*
 * Gives Koin a definition that builds a FibreUtility with no dependencies.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.FibreUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FibreUtilityDefinition : (Scope, DefinitionParameters) -> FibreUtility {
    /**
     * A new instance comes back on each call, and the registration decides whether it is shared.
     */
    override fun invoke(scope: Scope, param: DefinitionParameters): FibreUtility = FibreUtility()
}
