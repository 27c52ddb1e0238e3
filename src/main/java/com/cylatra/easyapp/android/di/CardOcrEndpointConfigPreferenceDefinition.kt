/*
 * Supplies Koin with a CardOcrEndpointConfigPreference that wraps the scope's BasePreference, so
 * it shares the same underlying store as the other preference definitions.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference

import org.koin.core.scope.Scope

internal object CardOcrEndpointConfigPreferenceDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> CardOcrEndpointConfigPreference {
   /**
    * BasePreference must be resolvable first, because this call depends on its definition.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): CardOcrEndpointConfigPreference = CardOcrEndpointConfigPreference(
      scope.get<BasePreference>()
   )
}
