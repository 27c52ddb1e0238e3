/*
 * Gets an ImeiBarcodeCapture from the Koin root scope, reached via the stored ComponentCallbacks,
 * on each call. Koin fails the lookup if no root definition matches the given qualifier.
 */
package com.cylatra.easyapp.android.ui.webview

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.helper.barcode.ImeiBarcodeCapture
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class ImeiBarcodeCaptureInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : Function0<ImeiBarcodeCapture> {
    override fun invoke(): ImeiBarcodeCapture {
        return callbacks.getKoin().rootScope.get(ImeiBarcodeCapture::class,qualifier,function)
    }
}
