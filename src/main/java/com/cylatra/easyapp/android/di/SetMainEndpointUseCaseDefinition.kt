/*
 * Koin definition that builds SetMainEndpointUseCase from the MainEndpointConfigPreference
 * resolved in the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.SetMainEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetMainEndpointUseCaseDefinition :
  Function2<Scope, DefinitionParameters, SetMainEndpointUseCase> {

  /**
   * It shares that preference type with the Get and Clear main endpoint definitions, so its writes
   * reach them through one instance.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SetMainEndpointUseCase {
    return SetMainEndpointUseCase(scope.get<MainEndpointConfigPreference>())
  }
}
