/*
 * Fetches an AnyBarcodeCapture from the Koin root scope, reached through the stored
 * ComponentCallbacks, on every invoke. The qualifier and parameter supplier pass straight through
 * to that root-scope lookup.
 */
package com.cylatra.easyapp.android.ui.webview

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.helper.barcode.AnyBarcodeCapture
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class AnyBarcodeCaptureInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : Function0<AnyBarcodeCapture> {
    override fun invoke(): AnyBarcodeCapture {
        return callbacks.getKoin().rootScope.get(AnyBarcodeCapture::class,qualifier,function)
    }
}
