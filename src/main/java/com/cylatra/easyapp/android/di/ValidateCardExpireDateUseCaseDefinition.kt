/*
 * Koin definition that creates ValidateCardExpireDateUseCase with no arguments, so it resolves
 * nothing from the container.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.ValidateCardExpireDateUseCase
import org.koin.core.definition.Definition

val ValidateCardExpireDateUseCaseDefinition : Definition<ValidateCardExpireDateUseCase> = {
    ValidateCardExpireDateUseCase()
}
