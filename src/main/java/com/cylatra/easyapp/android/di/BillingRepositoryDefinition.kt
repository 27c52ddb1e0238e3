/*
 * Creates a BillingRepository for Koin; each of the four get() calls resolves one constructor
 * parameter.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.BillingRepository
import org.koin.core.definition.Definition

internal val BillingRepositoryDefinition: Definition<BillingRepository> = {
    BillingRepository(get(), get(), get(), get())
}
