/*
 * Koin definition that builds a CheckSellerUseCase, resolving its single argument by type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.CheckSellerUseCase

import org.koin.core.definition.Definition

internal val CheckSellerUseCaseDefinition: Definition<CheckSellerUseCase> = {
    CheckSellerUseCase(
        get()
    )
}
