/*
 * Constructs a GetCardInfoUseCase for Koin, taking its CardOcrRepository from the scope passed in;
 * the definition parameters are ignored, so callers cannot supply the repository directly.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.ocr.GetCardInfoUseCase
import com.cylatra.easyapp.android.repo.CardOcrRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCardInfoDefinition : Function2<Scope, DefinitionParameters, GetCardInfoUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetCardInfoUseCase =
        GetCardInfoUseCase(scope.get<CardOcrRepository>())
}
