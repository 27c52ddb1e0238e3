/*
 * Resolves BarcodeCapture from Koin's root scope each time it is invoked, using the Koin instance
 * obtained from the stored ComponentCallbacks. The optional qualifier selects a named definition,
 * and the optional supplier builds its definition parameters.
 */
package com.cylatra.easyapp.android.ui.webview

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.helper.barcode.BarcodeCapture
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class BarcodeCaptureInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : Function0<BarcodeCapture> {
    override fun invoke(): BarcodeCapture {
        return callbacks.getKoin().rootScope.get(BarcodeCapture::class,qualifier,function)
    }
}
