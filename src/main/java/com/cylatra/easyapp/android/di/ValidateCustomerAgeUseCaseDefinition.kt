/*
 * Koin definition that creates ValidateCustomerAgeUseCase; it takes no arguments and resolves
 * nothing.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.ValidateCustomerAgeUseCase
import org.koin.core.definition.Definition

val ValidateCustomerAgeUseCaseDefinition : Definition<ValidateCustomerAgeUseCase> = {
    ValidateCustomerAgeUseCase()
}
