/*
 * Looks up FibreUtility in Koin's root scope, reached through the component callbacks object, each
 * time it is invoked.
 */
package com.cylatra.easyapp.android.ui.main

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.FibreUtility
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MainActivityFibreUtilityProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<FibreUtility> {
    /**
     * Keeps no reference to the result, so how many instances exist depends on the Koin
     * definition; the qualifier and parameters pass through unchanged.
     */
    override fun invoke(): FibreUtility {
        return this.callbacks.getKoin().rootScope.get<FibreUtility>(FibreUtility::class, this.qualifier, this.function)
    }
}
