/*
 * Creates a MyGoalRepository for Koin, filling its two constructor arguments from the container.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.MyGoalRepository
import org.koin.core.definition.Definition

internal val MyGoalRepositoryDefinition: Definition<MyGoalRepository> = {
    MyGoalRepository(get(), get())
}
