/*
 * Koin definition that builds GetMainEndpointUseCase around the scope's
 * MainEndpointConfigPreference.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.GetMainEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMainEndpointUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetMainEndpointUseCase> {

  /**
   * The preference type matches the Set and Clear main endpoint definitions, so this use case
   * reads what they store or remove.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMainEndpointUseCase {
    return GetMainEndpointUseCase(scope.get<MainEndpointConfigPreference>())
  }
}
