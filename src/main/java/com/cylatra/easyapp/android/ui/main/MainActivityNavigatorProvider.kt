/*
 * Looks up ActivityPageNavigator in Koin's root scope, reached through the component callbacks
 * object, each time it is invoked.
 */
package com.cylatra.easyapp.android.ui.main

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.ActivityPageNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MainActivityNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<ActivityPageNavigator> {
    /**
     * Keeps no reference to the result, so how many instances exist depends on the Koin
     * definition; a null qualifier selects the unqualified definition.
     */
    override fun invoke(): ActivityPageNavigator {
        return this.callbacks.getKoin().rootScope.get<ActivityPageNavigator>(ActivityPageNavigator::class, this.qualifier, this.function)
    }
}
