/*
 * Gives Koin a definition that builds a DateUtility with no dependencies.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.DateUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DateUtilityDefinition : (Scope, DefinitionParameters) -> DateUtility {
    /**
     * This returns a new instance on each call, and the registration decides any sharing.
     */
    override fun invoke(scope: Scope, param: DefinitionParameters): DateUtility = DateUtility()
}
