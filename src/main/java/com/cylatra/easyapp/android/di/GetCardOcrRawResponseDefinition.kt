/*
 * Produces a GetCardOcrRawResponseUseCase for Koin around a CardOcrRepository resolved from the
 * given scope, the same repository type that GetCardInfoDefinition injects; any definition
 * parameters passed in go unused.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.ocr.GetCardOcrRawResponseUseCase
import com.cylatra.easyapp.android.repo.CardOcrRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCardOcrRawResponseDefinition : Function2<Scope, DefinitionParameters, GetCardOcrRawResponseUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetCardOcrRawResponseUseCase =
        GetCardOcrRawResponseUseCase(scope.get<CardOcrRepository>())
}
