/*
 * Koin definition that wires ClearCardOcrEndpointUseCase to the CardOcrEndpointConfigPreference
 * resolved from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.ClearCardOcrEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClearCardOcrEndpointUseCaseDefinition :
  Function2<Scope, DefinitionParameters, ClearCardOcrEndpointUseCase> {

  /**
   * The Get and Set card OCR definitions resolve the same preference type, so all three work on
   * whatever instance the scope supplies; parameters go unused.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): ClearCardOcrEndpointUseCase {
    return ClearCardOcrEndpointUseCase(scope.get<CardOcrEndpointConfigPreference>())
  }
}
