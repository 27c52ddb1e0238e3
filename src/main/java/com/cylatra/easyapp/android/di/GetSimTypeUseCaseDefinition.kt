/*
 * Koin definition that creates GetSimTypeUseCase, with one dependency resolved by get().
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.GetSimTypeUseCase
import org.koin.core.definition.Definition

val GetSimTypeUseCaseDefinition: Definition<GetSimTypeUseCase> = {
    GetSimTypeUseCase(get())
}
