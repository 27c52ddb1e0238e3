/*
 * Looks up BitmapUtility in the Koin root scope, found through the stored ComponentCallbacks, on
 * every invoke. Whether a new or a shared object comes back depends on how the root definition is
 * declared, not on this class.
 */
package com.cylatra.easyapp.android.ui.webview

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.BitmapUtility
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class BitmapUtilityInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : Function0<BitmapUtility> {
    override fun invoke(): BitmapUtility {
        return callbacks.getKoin().rootScope.get(BitmapUtility::class,qualifier,function)
    }
}
