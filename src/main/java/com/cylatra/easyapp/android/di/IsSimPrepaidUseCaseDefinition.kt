/*
 * Koin definition that creates IsSimPrepaidUseCase, which takes no injected dependencies.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.IsSimPrepaidUseCase
import org.koin.core.definition.Definition

val IsSimPrepaidUseCaseDefinition: Definition<IsSimPrepaidUseCase> = {
    IsSimPrepaidUseCase()
}
