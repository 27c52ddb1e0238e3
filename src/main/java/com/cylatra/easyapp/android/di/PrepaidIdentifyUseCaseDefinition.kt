/*
 * Koin definition that creates PrepaidIdentifyUseCase, resolving its one dependency through get().
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.PrepaidIdentifyUseCase
import org.koin.core.definition.Definition

val PrepaidIdentifyUseCaseDefinition: Definition<PrepaidIdentifyUseCase> = {
    PrepaidIdentifyUseCase(get())
}
