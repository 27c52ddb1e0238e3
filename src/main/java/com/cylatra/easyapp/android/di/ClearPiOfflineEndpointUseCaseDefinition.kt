/*
 * Builds a ClearPiOfflineEndpointUseCase for Koin by looking up its one preference dependency in
 * the calling scope and passing it to the constructor.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.ClearPiOfflineEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [ClearPiOfflineEndpointUseCase]. */
object ClearPiOfflineEndpointUseCaseDefinition : (Scope, DefinitionParameters) -> ClearPiOfflineEndpointUseCase {

  /**
   * Each call constructs a new instance rather than returning a cached one.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ClearPiOfflineEndpointUseCase {
    // Resolve dependencies
    val piOfflineEndpointConfigPreference: PiOfflineEndpointConfigPreference = scope.get()
    // The preference must already be resolvable in the scope, or the lookup above throws before
    // construction is reached.
    return ClearPiOfflineEndpointUseCase(piOfflineEndpointConfigPreference)
  }
}
