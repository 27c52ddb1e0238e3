/*
 * Koin definition that builds SetPinCodeUseCase around the PassCodePreference resolved from the
 * calling scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.domain.setting.SetPinCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetPinCodeUseCaseDefinition :
  Function2<Scope, DefinitionParameters, SetPinCodeUseCase> {

  /**
   * Only PassCodePreference is pulled from the scope; the parameters are never read, and each call
   * constructs a new use case.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SetPinCodeUseCase {
    return SetPinCodeUseCase(scope.get<PassCodePreference>())
  }
}
