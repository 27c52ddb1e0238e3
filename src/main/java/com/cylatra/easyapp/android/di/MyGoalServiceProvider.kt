/*
 * Supplies MyGoalService to Koin by constructing an ApiManager and calling myGoal() on it.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.service.MyGoalService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyGoalServiceProvider : Function2<Scope, DefinitionParameters, MyGoalService> {
    /**
     * Koin throws when either constructor dependency has no definition in the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyGoalService =
        ApiManager(scope.get(), scope.get()).myGoal()
}
