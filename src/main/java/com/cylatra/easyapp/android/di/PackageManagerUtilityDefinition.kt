/*
 * Gives Koin a definition that builds a PackageManagerUtility from the Android Context registered
 * with the Koin application.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.PackageManagerUtility
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PackageManagerUtilityDefinition : (Scope, DefinitionParameters) -> PackageManagerUtility {
    override fun invoke(scope: Scope, param: DefinitionParameters): PackageManagerUtility {
        // This resolves the context at call time, so a Koin start without an Android Context makes
        // it throw here.
        return PackageManagerUtility(scope.androidContext())
    }
}
