/*
 * Creates a CardOcrRepository for Koin; both get() calls take their types from the constructor's
 * parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.CardOcrRepository
import org.koin.core.definition.Definition

internal val CardOcrRepositoryDefinition: Definition<CardOcrRepository> = {
    CardOcrRepository(get(), get())
}
