/*
 * Koin definition that creates SaveImageFaceRecognizeUseCase; get() supplies its sole argument,
 * inferred from the parameter type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.SaveImageFaceRecognizeUseCase
import org.koin.core.definition.Definition

val SaveImageFaceRecognizeUseCaseDefinition: Definition<SaveImageFaceRecognizeUseCase> = {
    SaveImageFaceRecognizeUseCase(get())
}
