/*
 * Builds an InquirySimUseCase for Koin around the PiOfflineRepository found in the resolving
 * scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pioffline.InquirySimUseCase
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InquirySimUseCaseDefinition : (Scope, DefinitionParameters) -> InquirySimUseCase {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): InquirySimUseCase {
        // The definition parameters are not consulted; only the scope supplies the dependency.
        val repository: PiOfflineRepository = scope.get()
        return InquirySimUseCase(repository)
    }
}
