/*
 * Creates a ResultInfoRepository for Koin from a single dependency resolved by type from the
 * container.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.ResultInfoRepository
import org.koin.core.definition.Definition

internal val ResultInfoRepositoryDefinition: Definition<ResultInfoRepository> = {
    ResultInfoRepository(get())
}
