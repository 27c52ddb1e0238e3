/*
 * Builds a BillingPreference on top of the BasePreference that the same Koin scope resolves.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.BillingPreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference

import org.koin.core.scope.Scope

internal object BillingPreferenceDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> BillingPreference {
   /**
    * If BasePreference has no definition in this scope, resolution fails before the constructor
    * runs.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): BillingPreference = BillingPreference(
      scope.get<BasePreference>()
   )
}
