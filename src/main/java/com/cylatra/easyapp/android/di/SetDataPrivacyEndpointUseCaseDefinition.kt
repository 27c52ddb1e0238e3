/*
 * Builds SetDataPrivacyEndpointUseCase for Koin from the scope's
 * DataPrivacyEndpointConfigPreference, the only definition here that resolves that preference type
 * rather than the offline endpoint one.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.SetDataPrivacyEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [SetDataPrivacyEndpointUseCase]. */
object SetDataPrivacyEndpointUseCaseDefinition : (Scope, DefinitionParameters) -> SetDataPrivacyEndpointUseCase {

  /**
   * Each call constructs a new use case bound to the preference the given scope returns.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SetDataPrivacyEndpointUseCase {
    // Resolve dependencies
    val dataPrivacyEndpointConfigPreference: DataPrivacyEndpointConfigPreference = scope.get()
    return SetDataPrivacyEndpointUseCase(dataPrivacyEndpointConfigPreference)
  }
}
