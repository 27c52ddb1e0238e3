/*
 * Resolves a DateUtility from Koin's root scope, reached through the given ComponentCallbacks,
 * with the stored qualifier and parameters. Each invoke performs a new lookup.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.DateUtility
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectDateUtility(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<DateUtility> {
    override fun invoke(): DateUtility =
        callbacks.getKoin().rootScope.get(DateUtility::class, qualifier, parameters)
}
