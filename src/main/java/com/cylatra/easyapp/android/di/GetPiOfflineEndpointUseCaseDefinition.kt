/*
 * Builds GetPiOfflineEndpointUseCase from the PiOfflineEndpointConfigPreference in the calling
 * Koin scope, the same preference type the clear and set definitions resolve.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.GetPiOfflineEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [GetPiOfflineEndpointUseCase]. */
object GetPiOfflineEndpointUseCaseDefinition : (Scope, DefinitionParameters) -> GetPiOfflineEndpointUseCase {

  /**
   * The explicit type on the variable tells the generic scope.get() which binding to look up,
   * because nothing else in the call gives the type.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPiOfflineEndpointUseCase {
    // Resolve dependencies
    val piOfflineEndpointConfigPreference: PiOfflineEndpointConfigPreference = scope.get()
    return GetPiOfflineEndpointUseCase(piOfflineEndpointConfigPreference)
  }
}
