/*
 * Creates a ManageLoginDeviceRepository for Koin, resolving both constructor arguments by type
 * when the definition runs.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.ManageLoginDeviceRepository
import org.koin.core.definition.Definition

internal val ManageLoginDeviceRepositoryDefinition: Definition<ManageLoginDeviceRepository> = {
    ManageLoginDeviceRepository(get(), get())
}
