/*
 * Defers fetching a DropDownItemCreator from Koin until invoke is called, wrapped as a Function0.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.DropDownItemCreator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class DropDownItemCreatorInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<DropDownItemCreator> {
    /**
     * Resolves from Koin's root scope rather than a component scope, so the definition must be
     * declared at root level or the lookup fails.
     */
    override fun invoke(): DropDownItemCreator = callbacks.getKoin().rootScope
        .get(qualifier, parameters)
}
