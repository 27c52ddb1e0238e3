/*
 * Koin definition building a LogInUseCase from one dependency resolved by type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.auth.LogInUseCase

import org.koin.core.definition.Definition

internal val LogInUseCaseDefinition: Definition<LogInUseCase> = {
    LogInUseCase(
        get()
    )
}
