/*
 * Koin definition function for PackageIconMapper; both arguments are ignored and every call
 * creates a new mapper through its no-argument constructor.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.mapper.PackageIconMapper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PackageIconMapperFactory : Lambda<PackageIconMapper>(2), Function2<Scope,
    DefinitionParameters,
    PackageIconMapper> {

    override fun invoke(_scope: Scope, _params: DefinitionParameters): PackageIconMapper {
        return PackageIconMapper()
    }
}
