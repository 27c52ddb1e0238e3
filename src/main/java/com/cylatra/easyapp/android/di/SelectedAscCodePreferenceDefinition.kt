/*
 * Builds a SelectedAscCodePreference for Koin from the BasePreference that the calling scope
 * resolves.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.SelectedAscCodePreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference

import org.koin.core.scope.Scope

internal object SelectedAscCodePreferenceDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> SelectedAscCodePreference {
   /**
    * Its only dependency is BasePreference, so it fails only if that definition or the Android
    * context is missing.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): SelectedAscCodePreference = SelectedAscCodePreference(
      scope.get<BasePreference>()
   )
}
