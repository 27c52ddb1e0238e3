/*
 * Creates a CommunicationNewsRepository for Koin; three get() calls resolve each constructor
 * argument by its declared type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.CommunicationNewsRepository
import org.koin.core.definition.Definition

internal val CommunicationNewsRepositoryDefinition: Definition<CommunicationNewsRepository> = {
    CommunicationNewsRepository(get(), get(), get())
}
