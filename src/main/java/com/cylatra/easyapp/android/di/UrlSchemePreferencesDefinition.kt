/*
 * Gives Koin a UrlSchemePreferences built over the scope's BasePreference, which
 * UrlSchemeDataStoreDefinition then consumes.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.UrlSchemePreferences
import com.cylatra.easyapp.android.db.hawk.base.BasePreference

import org.koin.core.scope.Scope

internal object UrlSchemePreferencesDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> UrlSchemePreferences {
   /**
    * BasePreference is resolved on each call to this definition; the registration decides whether
    * the result is reused.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): UrlSchemePreferences = UrlSchemePreferences(
      scope.get<BasePreference>()
   )
}
