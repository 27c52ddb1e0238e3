/*
 * Creates a BypassLoginRepository for Koin, resolving its two constructor arguments from the
 * container by type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.BypassLoginRepository
import org.koin.core.definition.Definition

internal val BypassLoginRepositoryDefinition: Definition<BypassLoginRepository> = {
    BypassLoginRepository(get(), get())
}
