/*
 * Gives Koin a definition that builds a HtmlCompat instance with no dependencies.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.html.HtmlCompat
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HtmlCompatDefinition : (Scope, DefinitionParameters) -> HtmlCompat {
    /**
     * Each call constructs a new object, and caching is left to how Koin registers it.
     */
    override fun invoke(scope: Scope, param: DefinitionParameters): HtmlCompat = HtmlCompat()
}
