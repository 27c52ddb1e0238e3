/*
 * Koin definition function producing MainEndpointConfigPreference: it resolves BasePreference from
 * the calling scope and passes it to the constructor, so BasePreference must be resolvable there
 * first.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainEndpointConfigPreferenceFactory : Function2<Scope, DefinitionParameters, MainEndpointConfigPreference> {

  // Builds the preference from the BasePreference resolved in the scope
  override fun invoke(scope: Scope, parameters: DefinitionParameters): MainEndpointConfigPreference {
    // Koin throws here if no BasePreference definition is found.
    val basePreference = scope.get<BasePreference>()
    return MainEndpointConfigPreference(basePreference)
  }
}
