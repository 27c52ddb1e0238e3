/*
 * Koin definition that creates VerifyPinCodeUseCase from the setting package, with one dependency
 * taken from get().
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.setting.VerifyPinCodeUseCase
import org.koin.core.definition.Definition

val VerifyPinCodeUseCaseDefinition: Definition<VerifyPinCodeUseCase> = {
  VerifyPinCodeUseCase(get())
}
