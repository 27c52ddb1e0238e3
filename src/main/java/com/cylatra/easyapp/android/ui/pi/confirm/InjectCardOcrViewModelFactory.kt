/*
 * Resolves a CardOcrViewModelFactory from Koin's root scope, reached through the given
 * ComponentCallbacks, using the stored qualifier and parameters. Each invoke repeats the lookup,
 * so whether callers share an instance depends on the Koin definition.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.ui.core.factory.CardOcrViewModelFactory
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCardOcrViewModelFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<CardOcrViewModelFactory> {
    override fun invoke(): CardOcrViewModelFactory =
        callbacks.getKoin().rootScope.get(CardOcrViewModelFactory::class, qualifier, parameters)
}
