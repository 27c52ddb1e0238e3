/*
 * Koin definition that builds ClearMainEndpointUseCase around the MainEndpointConfigPreference
 * resolved from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.domain.buildconfig.ClearMainEndpointUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClearMainEndpointUseCaseDefinition :
  Function2<Scope, DefinitionParameters, ClearMainEndpointUseCase> {

  /**
   * The Get and Set main endpoint definitions resolve this same preference type, so all three act
   * on one scope-supplied instance.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ClearMainEndpointUseCase {
    return ClearMainEndpointUseCase(scope.get<MainEndpointConfigPreference>())
  }
}
