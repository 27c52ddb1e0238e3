/*
 * Provides Koin with a PermissionPreference created over the BasePreference from the active scope,
 * as a reusable definition object.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.PermissionPreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference

import org.koin.core.scope.Scope

internal object PermissionPreferenceDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> PermissionPreference {
   /**
    * The BasePreference lookup happens here, so its own definition must already be registered.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): PermissionPreference = PermissionPreference(
      scope.get<BasePreference>()
   )
}
