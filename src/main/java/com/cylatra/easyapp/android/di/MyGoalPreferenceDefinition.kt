/*
 * Builds a MyGoalPreference for Koin, passing in the BasePreference that the requesting scope
 * resolves.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.MyGoalPreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference

import org.koin.core.scope.Scope

internal object MyGoalPreferenceDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> MyGoalPreference {
   /**
    * Koin calls this whenever the definition needs a new instance; the registration decides how
    * often that is.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): MyGoalPreference = MyGoalPreference(
      scope.get<BasePreference>()
   )
}
