/*
 * Koin definition that builds ClearDataPrivacyEndpointUseCase from the scope's
 * DataPrivacyEndpointConfigPreference.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.ClearDataPrivacyEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClearDataPrivacyEndpointUseCaseDefinition :
  Function2<Scope, DefinitionParameters, ClearDataPrivacyEndpointUseCase> {

  /**
   * The Get data privacy definition resolves the same preference type, so both use cases act on
   * one scope-supplied instance; parameters are ignored and a new use case is made per call.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): ClearDataPrivacyEndpointUseCase {
    return ClearDataPrivacyEndpointUseCase(scope.get<DataPrivacyEndpointConfigPreference>())
  }
}
