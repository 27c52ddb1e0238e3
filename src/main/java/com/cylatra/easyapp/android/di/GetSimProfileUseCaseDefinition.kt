/*
 * Koin definition for GetSimProfileUseCase; each of its two arguments comes from get() by type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.GetSimProfileUseCase
import org.koin.core.definition.Definition

val GetSimProfileUseCaseDefinition: Definition<GetSimProfileUseCase> = {
    GetSimProfileUseCase(get(), get())
}
