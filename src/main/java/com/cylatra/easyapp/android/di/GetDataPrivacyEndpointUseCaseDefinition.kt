/*
 * Koin definition that builds GetDataPrivacyEndpointUseCase from the scope's
 * DataPrivacyEndpointConfigPreference.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.GetDataPrivacyEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetDataPrivacyEndpointUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetDataPrivacyEndpointUseCase> {

  /**
   * It shares the preference type with ClearDataPrivacyEndpointUseCaseDefinition, so values
   * cleared there are what this use case reads; the definition parameters are never read.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): GetDataPrivacyEndpointUseCase {
    return GetDataPrivacyEndpointUseCase(scope.get<DataPrivacyEndpointConfigPreference>())
  }
}
