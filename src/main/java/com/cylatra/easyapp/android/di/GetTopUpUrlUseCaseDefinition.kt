/*
 * Koin definition that creates GetTopUpUrlUseCase, with its single argument supplied by get().
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.GetTopUpUrlUseCase
import org.koin.core.definition.Definition

val GetTopUpUrlUseCaseDefinition: Definition<GetTopUpUrlUseCase> = {
    GetTopUpUrlUseCase(get())
}
