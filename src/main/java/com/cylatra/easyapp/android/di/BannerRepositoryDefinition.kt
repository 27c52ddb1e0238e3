/*
 * Creates a BannerRepository for Koin, filling both constructor arguments from the container by
 * type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.BannerRepository
import org.koin.core.definition.Definition

internal val BannerRepositoryDefinition: Definition<BannerRepository> = {
    BannerRepository(get(), get())
}
