/*
 * Resolves a KeyboardUtil from Koin's root scope, reached through the given ComponentCallbacks,
 * with the stored qualifier and parameters. Each invoke performs a new lookup.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.KeyboardUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectKeyboardUtil(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<KeyboardUtil> {
    override fun invoke(): KeyboardUtil =
        callbacks.getKoin().rootScope.get(KeyboardUtil::class, qualifier, parameters)
}
