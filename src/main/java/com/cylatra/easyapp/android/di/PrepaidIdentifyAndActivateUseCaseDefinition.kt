/*
 * Koin definition that creates PrepaidIdentifyAndActivateUseCase; get() resolves its single
 * constructor argument from the container.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.PrepaidIdentifyAndActivateUseCase
import org.koin.core.definition.Definition

val PrepaidIdentifyAndActivateUseCaseDefinition: Definition<PrepaidIdentifyAndActivateUseCase> = {
    PrepaidIdentifyAndActivateUseCase(get())
}
