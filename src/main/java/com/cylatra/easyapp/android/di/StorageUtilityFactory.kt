/*
 * Builds a StorageUtility for Koin from two values held by the container: the Android context and
 * a bitmap utility.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.StorageUtility
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StorageUtilityFactory : Lambda<StorageUtility>(2), Function2<Scope,
    DefinitionParameters,
    StorageUtility> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): StorageUtility {
        // The bitmap utility is found by scope.get() using the constructor parameter's type, so a
        // matching definition must be registered or resolution fails here.
        return StorageUtility(
            context = scope.androidContext(),
            bitmapUtility = scope.get()
        )
    }
}
