/*
 * Gives Koin a definition that builds a ScanAndVerifyCardHelper, with both constructor arguments
 * resolved from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.camera.ScanAndVerifyCardHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScanAndVerifyCardHelperDefinition : (Scope, DefinitionParameters) -> ScanAndVerifyCardHelper {
    /**
     * Each scope.get() takes its type from the constructor parameter in the same position, so both
     * types must be registered.
     */
    override fun invoke(scope: Scope, param: DefinitionParameters): ScanAndVerifyCardHelper =
        ScanAndVerifyCardHelper(scope.get(), scope.get())
}
