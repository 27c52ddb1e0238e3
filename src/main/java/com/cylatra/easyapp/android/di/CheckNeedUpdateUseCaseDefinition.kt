/*
 * Koin definition that builds a CheckNeedUpdateUseCase, resolving all three constructor arguments
 * by type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.config.CheckNeedUpdateUseCase

import org.koin.core.definition.Definition

internal val CheckNeedUpdateUseCaseDefinition: Definition<CheckNeedUpdateUseCase> = {
    CheckNeedUpdateUseCase(
        get(),
        get(),
        get()
    )
}
