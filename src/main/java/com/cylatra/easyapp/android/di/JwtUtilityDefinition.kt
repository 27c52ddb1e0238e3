/*
 * Gives Koin a definition that builds a JwtUtility with no dependencies.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.jwt.JwtUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object JwtUtilityDefinition : (Scope, DefinitionParameters) -> JwtUtility {
    /**
     * A new instance comes back on each call, and whether it is reused depends on the
     * registration.
     */
    override fun invoke(scope: Scope, param: DefinitionParameters): JwtUtility = JwtUtility()
}
