/*
 * Koin definition that builds SetCardOcrEndpointUseCase around the scope's
 * CardOcrEndpointConfigPreference.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.SetCardOcrEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetCardOcrEndpointUseCaseDefinition :
  Function2<Scope, DefinitionParameters, SetCardOcrEndpointUseCase> {

  /**
   * It resolves the preference type shared with the Get and Clear card OCR definitions, so values
   * it writes are what those use cases see.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SetCardOcrEndpointUseCase {
    return SetCardOcrEndpointUseCase(scope.get<CardOcrEndpointConfigPreference>())
  }
}
