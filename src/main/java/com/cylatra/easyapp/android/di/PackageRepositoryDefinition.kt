/*
 * Creates a PackageRepository for Koin; each constructor argument must already be registered in
 * the container.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.PackageRepository
import org.koin.core.definition.Definition

internal val PackageRepositoryDefinition: Definition<PackageRepository> = {
    PackageRepository(get(), get())
}
