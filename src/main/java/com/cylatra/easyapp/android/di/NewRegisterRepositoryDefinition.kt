/*
 * Creates a NewRegisterRepository for Koin; four get() calls resolve the constructor parameters in
 * declared order.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.NewRegisterRepository
import org.koin.core.definition.Definition

internal val NewRegisterRepositoryDefinition: Definition<NewRegisterRepository> = {
    NewRegisterRepository(get(), get(), get(), get())
}
