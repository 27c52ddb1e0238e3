/*
 * Supplies Koin with a UrlSchemeDataStore built over the UrlSchemePreferences that the scope
 * resolves, one layer above the preference definitions.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.UrlSchemePreferences
import com.cylatra.easyapp.android.helper.urlscheme.UrlSchemeDataStore

import org.koin.core.scope.Scope

internal object UrlSchemeDataStoreDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> UrlSchemeDataStore {
   /**
    * UrlSchemePreferences is resolved through its own definition, which in turn resolves
    * BasePreference.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): UrlSchemeDataStore = UrlSchemeDataStore(
      scope.get<UrlSchemePreferences>()
   )
}
