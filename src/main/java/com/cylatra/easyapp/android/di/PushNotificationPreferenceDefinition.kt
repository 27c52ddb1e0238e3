/*
 * Supplies a PushNotificationPreference to Koin, built on the BasePreference resolved from the
 * scope that requests it.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.PushNotificationPreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference

import org.koin.core.scope.Scope

internal object PushNotificationPreferenceDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> PushNotificationPreference {
   /**
    * This depends on BasePreference, which in turn needs the Android context registered with Koin.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): PushNotificationPreference = PushNotificationPreference(
      scope.get<BasePreference>()
   )
}
