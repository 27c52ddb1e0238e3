/*
 * Produces PackageUtility instances for Koin; the scope and parameters go unread, and each
 * invocation returns a new object from the no-argument constructor.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.PackageUtility
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PackageUtilityFactory : Lambda<PackageUtility>(2), Function2<Scope,
    DefinitionParameters,
    PackageUtility> {

    override fun invoke(_scope: Scope, _params: DefinitionParameters): PackageUtility {
        return PackageUtility()
    }
}
