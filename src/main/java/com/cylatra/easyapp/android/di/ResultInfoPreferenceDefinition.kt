/*
 * Gives Koin a definition function that creates a ResultInfoPreference backed by the scope's
 * BasePreference.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.ResultInfoPreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference

import org.koin.core.scope.Scope

internal object ResultInfoPreferenceDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> ResultInfoPreference {
   /**
    * BasePreference is resolved from the same scope that Koin passes to this definition.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): ResultInfoPreference = ResultInfoPreference(
      scope.get<BasePreference>()
   )
}
