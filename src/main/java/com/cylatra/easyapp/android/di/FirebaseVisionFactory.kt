/*
 * Hands Koin the FirebaseVision entry point; instead of constructing an object it returns
 * FirebaseVision.getInstance(), the library's default instance, so repeated calls yield the shared
 * one.
 */
package com.cylatra.easyapp.android.di

import com.google.firebase.ml.vision.FirebaseVision
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FirebaseVisionFactory : Lambda<FirebaseVision>(2), Function2<Scope,
    DefinitionParameters,
    FirebaseVision> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): FirebaseVision {
        return FirebaseVision.getInstance()
    }
}
