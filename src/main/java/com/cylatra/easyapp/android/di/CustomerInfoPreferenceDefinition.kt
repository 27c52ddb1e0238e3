/*
 * Gives Koin a factory function that builds a CustomerInfoPreference from the BasePreference
 * resolved in the calling scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.CustomerInfoPreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference

import org.koin.core.scope.Scope

internal object CustomerInfoPreferenceDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> CustomerInfoPreference {
   /**
    * The order is fixed: BasePreference is resolved first, then it is passed to the constructor.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): CustomerInfoPreference = CustomerInfoPreference(
      scope.get<BasePreference>()
   )
}
