/*
 * Supplies Koin with a GetMenuUrlUseCase that, like the ARS menu URL definition, depends only on
 * UrlUtil from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.menu.GetMenuUrlUseCase
import com.cylatra.easyapp.android.util.UrlUtil
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMenuUrlUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetMenuUrlUseCase> {
  /**
   * The parameters are not read.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): GetMenuUrlUseCase =
    GetMenuUrlUseCase(scope.get<UrlUtil>())
}
