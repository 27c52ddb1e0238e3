/*
 * Looks up HtmlCompat in Koin's root scope on each call, passing the optional qualifier and
 * parameters through unchanged.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.html.HtmlCompat
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class HtmlCompatProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    /**
     * The result is typed Any?, so callers must cast it, and Koin throws when no matching
     * definition exists.
     */
    override fun invoke(): Any? {
        return callbacks.getKoin().rootScope.get(
            HtmlCompat::class, qualifier, parameters)
    }
}
