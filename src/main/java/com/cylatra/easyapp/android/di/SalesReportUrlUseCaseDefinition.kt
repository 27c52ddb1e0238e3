/*
 * Koin definition that builds GetSalesReportUrlUseCase around the UrlUtil resolved from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.menu.GetSalesReportUrlUseCase
import com.cylatra.easyapp.android.util.UrlUtil
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SalesReportUrlUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetSalesReportUrlUseCase> {

  /**
   * Only UrlUtil is taken from the scope; the definition parameters are ignored, and a fresh use
   * case is returned per call.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSalesReportUrlUseCase {
    return GetSalesReportUrlUseCase(scope.get<UrlUtil>())
  }
}
