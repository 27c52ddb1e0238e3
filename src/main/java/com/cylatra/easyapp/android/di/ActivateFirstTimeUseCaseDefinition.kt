/*
 * Koin definition that builds ActivateFirstTimeUseCase, resolving its one constructor dependency
 * through get().
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.ActivateFirstTimeUseCase
import org.koin.core.definition.Definition

val ActivateFirstTimeUseCaseDefinition: Definition<ActivateFirstTimeUseCase> = {
    ActivateFirstTimeUseCase(get())
}
