/*
 * Creates a LocationRepository for Koin; each of three constructor arguments is looked up in the
 * container.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.LocationRepository
import org.koin.core.definition.Definition

internal val LocationRepositoryDefinition: Definition<LocationRepository> = {
    LocationRepository(get(), get(), get())
}
