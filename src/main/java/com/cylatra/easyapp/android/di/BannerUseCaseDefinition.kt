/*
 * Koin definition that builds a GetBannerUseCase around the BannerRepository resolved from the
 * calling scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.banner.GetBannerUseCase
import com.cylatra.easyapp.android.repo.BannerRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BannerUseCaseDefinition : Function2<Scope, DefinitionParameters, GetBannerUseCase> {

  /**
   * Each call constructs a new use case, and the definition parameters are never read.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBannerUseCase {
    return GetBannerUseCase(scope.get<BannerRepository>())
  }
}
