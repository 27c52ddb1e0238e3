/*
 * Builds SetPiOfflineEndpointUseCase from the PiOfflineEndpointConfigPreference in the calling
 * Koin scope, the same type the get and clear definitions depend on.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.SetPiOfflineEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [SetPiOfflineEndpointUseCase]. */
object SetPiOfflineEndpointUseCaseDefinition : (Scope, DefinitionParameters) -> SetPiOfflineEndpointUseCase {

  /**
   * Lookup and construction run on every invocation, and the object itself holds no reference to
   * the preference.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SetPiOfflineEndpointUseCase {
    // Resolve dependencies
    val piOfflineEndpointConfigPreference: PiOfflineEndpointConfigPreference = scope.get()
    return SetPiOfflineEndpointUseCase(piOfflineEndpointConfigPreference)
  }
}
