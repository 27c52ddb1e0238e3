/*
 * Koin definition function for PiOfflineEndpointConfigPreference, following the same steps as the
 * other preference factories in this package: resolve BasePreference from the scope, then
 * construct the preference around it.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// PiOfflineEndpointConfigPreference
object PiOfflineEndpointConfigPreferenceFactory : Function2<Scope, DefinitionParameters, PiOfflineEndpointConfigPreference> {

  // Builds the preference from the BasePreference resolved in the scope
  override fun invoke(scope: Scope, parameters: DefinitionParameters): PiOfflineEndpointConfigPreference {
    val basePreference = scope.get<BasePreference>()
    // A new instance is created on each invocation.
    return PiOfflineEndpointConfigPreference(basePreference)
  }
}
