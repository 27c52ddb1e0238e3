/*
 * Koin definition that creates GetZipCodeListUseCase, with get() resolving its lone dependency by
 * type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.GetZipCodeListUseCase
import org.koin.core.definition.Definition

val GetZipCodeListUseCaseDefinition: Definition<GetZipCodeListUseCase> = {
    GetZipCodeListUseCase(get())
}
