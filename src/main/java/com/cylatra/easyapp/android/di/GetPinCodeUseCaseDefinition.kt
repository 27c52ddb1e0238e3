/*
 * Supplies Koin with a GetPinCodeUseCase backed by the PassCodePreference instance resolved from
 * the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.domain.setting.GetPinCodeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPinCodeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetPinCodeUseCase> {
  /**
   * The parameters go unused. The preference must itself be registered with Koin, or resolution
   * fails here.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPinCodeUseCase =
      GetPinCodeUseCase(
        scope.get<PassCodePreference>()
      )
}
