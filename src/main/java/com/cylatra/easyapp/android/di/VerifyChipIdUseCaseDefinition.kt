/*
 * Koin definition that creates VerifyChipIdUseCase, resolving its one dependency by type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.VerifyChipIdUseCase
import org.koin.core.definition.Definition

val VerifyChipIdUseCaseDefinition: Definition<VerifyChipIdUseCase> = {
    VerifyChipIdUseCase(get())
}
