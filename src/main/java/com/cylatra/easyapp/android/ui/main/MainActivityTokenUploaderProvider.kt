/*
 * Looks up TokenUploader in Koin's root scope, reached through the component callbacks object,
 * each time it is invoked.
 */
package com.cylatra.easyapp.android.ui.main

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.helper.pns.TokenUploader
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MainActivityTokenUploaderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<TokenUploader> {
    /**
     * Keeps no reference to the result, so how many instances exist depends on the Koin
     * definition; the qualifier and parameters pass through unchanged.
     */
    override fun invoke(): TokenUploader {
        return this.callbacks.getKoin().rootScope.get<TokenUploader>(TokenUploader::class, this.qualifier, this.function)
    }
}
