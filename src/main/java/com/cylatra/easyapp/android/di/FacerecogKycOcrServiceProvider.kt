/*
 * Supplies FacerecogKycOcrService to Koin via ApiManager.facerecogKycOcr().
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.service.FacerecogKycOcrService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FacerecogKycOcrServiceProvider : Function2<Scope, DefinitionParameters, FacerecogKycOcrService> {
    /**
     * A new ApiManager is built per call from two scope lookups whose types Kotlin infers from its
     * constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FacerecogKycOcrService =
        ApiManager(scope.get(), scope.get()).facerecogKycOcr()
}
