/*
 * Gives Koin a definition that builds a TokenUploader from five dependencies, all resolved from
 * the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.pns.TokenUploader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TokenUploaderDefinition : (Scope, DefinitionParameters) -> TokenUploader {
    /**
     * Each get() infers its type from its constructor position, and one missing registration makes
     * the whole construction fail.
     */
    override fun invoke(scope: Scope, param: DefinitionParameters): TokenUploader =
        TokenUploader(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
