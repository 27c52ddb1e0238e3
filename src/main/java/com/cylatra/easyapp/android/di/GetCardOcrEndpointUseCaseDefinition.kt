/*
 * Koin definition that builds GetCardOcrEndpointUseCase around the CardOcrEndpointConfigPreference
 * resolved from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.GetCardOcrEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCardOcrEndpointUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetCardOcrEndpointUseCase> {

  /**
   * It resolves the same preference type as the Set and Clear card OCR definitions, so reads see
   * their writes through that shared instance.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCardOcrEndpointUseCase {
    return GetCardOcrEndpointUseCase(scope.get<CardOcrEndpointConfigPreference>())
  }
}
