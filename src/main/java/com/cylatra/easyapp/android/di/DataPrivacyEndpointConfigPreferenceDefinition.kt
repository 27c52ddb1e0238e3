/*
 * Supplies Koin with a DataPrivacyEndpointConfigPreference backed by the scope's BasePreference,
 * using the same pattern as the other endpoint config definition.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference

import org.koin.core.scope.Scope

internal object DataPrivacyEndpointConfigPreferenceDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> DataPrivacyEndpointConfigPreference {
   /**
    * Creation fails if Koin has no BasePreference definition, because the constructor needs that
    * instance.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): DataPrivacyEndpointConfigPreference = DataPrivacyEndpointConfigPreference(
      scope.get<BasePreference>()
   )
}
