/*
 * Creates a BasePreference from the Android context that the Koin scope holds, in a form Koin can
 * use as a definition.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.base.BasePreference

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object BasePreferenceDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> BasePreference {
   /**
    * Resolution fails unless an Android context was supplied to Koin when it started.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): BasePreference = BasePreference(scope.androidContext())
}
