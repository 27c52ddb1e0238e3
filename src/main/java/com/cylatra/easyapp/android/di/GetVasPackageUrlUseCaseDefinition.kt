/*
 * Koin definition that creates GetVasPackageUrlUseCase; get() resolves its one argument by type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.GetVasPackageUrlUseCase
import org.koin.core.definition.Definition

val GetVasPackageUrlUseCaseDefinition: Definition<GetVasPackageUrlUseCase> = {
    GetVasPackageUrlUseCase(get())
}
