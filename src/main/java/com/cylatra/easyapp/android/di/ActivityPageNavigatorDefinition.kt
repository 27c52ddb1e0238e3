/*
 * Gives Koin a definition that builds an ActivityPageNavigator, which takes nothing from the
 * scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.ActivityPageNavigator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ActivityPageNavigatorDefinition : (Scope, DefinitionParameters) -> ActivityPageNavigator {
    /**
     * Each invocation constructs a new navigator, so any sharing is decided where this definition
     * is registered.
     */
    override fun invoke(scope: Scope, param: DefinitionParameters): ActivityPageNavigator =
        ActivityPageNavigator()
}
