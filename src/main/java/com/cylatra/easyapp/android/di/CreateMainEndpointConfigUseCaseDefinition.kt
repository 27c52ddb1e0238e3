/*
 * Koin definition for CreateMainEndpointConfigUseCase, which needs nothing from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.buildconfig.CreateMainEndpointConfigUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateMainEndpointConfigUseCaseDefinition :
  Function2<Scope, DefinitionParameters, CreateMainEndpointConfigUseCase> {

  /**
   * The scope and parameters are both ignored, and every call returns a newly constructed use
   * case.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): CreateMainEndpointConfigUseCase {
    return CreateMainEndpointConfigUseCase()
  }
}
