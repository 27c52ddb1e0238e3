/*
 * Koin definition that builds ClassifyCardImageUseCase; get() resolves each of its two constructor
 * arguments from its parameter type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.ClassifyCardImageUseCase
import org.koin.core.definition.Definition

val ClassifyCardImageUseCaseDefinition: Definition<ClassifyCardImageUseCase> = {
    ClassifyCardImageUseCase(get(), get())
}
