/*
 * Supplies a WebViewMiddleman from the Koin root scope obtained via the stored ComponentCallbacks.
 * Its only state is the lookup arguments, so each invoke repeats the same root-scope get.
 */
package com.cylatra.easyapp.android.ui.webview

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class WebViewMiddlemanInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : Function0<WebViewMiddleman> {
    override fun invoke(): WebViewMiddleman {
        return callbacks.getKoin().rootScope.get(WebViewMiddleman::class,qualifier,function)
    }
}
