/*
 * Resolves LocationUtility from the Koin root scope through the stored ComponentCallbacks when
 * invoked. It forwards the optional qualifier and parameter supplier, so the caller controls which
 * definition and which arguments apply.
 */
package com.cylatra.easyapp.android.ui.webview

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.LocationUtility
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class LocationUtilityInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : Function0<LocationUtility> {
    override fun invoke(): LocationUtility {
        return callbacks.getKoin().rootScope.get(LocationUtility::class,qualifier,function)
    }
}
