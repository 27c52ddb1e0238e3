/*
 * Builds a GetFacecogkycOcrUseCase for Koin with a FacerecogKycOcrRepository fetched from the
 * calling scope; the definition parameters are ignored, and the lookup throws a Koin exception if
 * that repository has no definition.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.ocr.GetFacecogkycOcrUseCase
import com.cylatra.easyapp.android.repo.FacerecogKycOcrRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFacecogkycOcrDefinition : Function2<Scope, DefinitionParameters, GetFacecogkycOcrUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetFacecogkycOcrUseCase =
        GetFacecogkycOcrUseCase(scope.get<FacerecogKycOcrRepository>())
}
