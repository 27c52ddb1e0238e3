/*
 * Supplies Koin with a GetArsMenuUrlUseCase whose only dependency, UrlUtil, is resolved from the
 * scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.menu.GetArsMenuUrlUseCase
import com.cylatra.easyapp.android.util.UrlUtil
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetArsMenuUrlUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetArsMenuUrlUseCase> {
  /**
   * The parameters are ignored. A missing UrlUtil definition makes resolution fail.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetArsMenuUrlUseCase =
      GetArsMenuUrlUseCase(scope.get<UrlUtil>())
}
