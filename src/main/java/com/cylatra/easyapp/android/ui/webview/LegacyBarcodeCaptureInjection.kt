/*
 * Provides a LegacyBarcodeCapture by querying the Koin root scope of the stored ComponentCallbacks
 * each time it runs. It holds only the callbacks, qualifier and supplier, so it does no lookup
 * until invoked.
 */
package com.cylatra.easyapp.android.ui.webview

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.helper.barcode.LegacyBarcodeCapture
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class LegacyBarcodeCaptureInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : Function0<LegacyBarcodeCapture> {
    override fun invoke(): LegacyBarcodeCapture {
        return callbacks.getKoin().rootScope.get(LegacyBarcodeCapture::class,qualifier,function)
    }
}
