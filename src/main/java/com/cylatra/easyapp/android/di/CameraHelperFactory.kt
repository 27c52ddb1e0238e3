/*
 * Koin factory function for CameraHelper; it reads nothing from the scope or parameters and
 * returns a newly constructed helper each time it is invoked.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.legacy.instantcamera.CameraHelper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CameraHelperFactory : Lambda<CameraHelper>(2), Function2<Scope, DefinitionParameters, CameraHelper> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CameraHelper {
        return CameraHelper()
    }
}
