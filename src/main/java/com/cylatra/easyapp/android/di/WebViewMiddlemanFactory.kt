/*
 * Assembles a WebViewMiddleman for Koin by pulling ten collaborators from the scope, covering
 * camera, barcode, printer, signature, card-reader, photo, card-verification, bitmap and date
 * helpers.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.ui.webview.WebViewMiddleman
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WebViewMiddlemanFactory : Lambda<WebViewMiddleman>(2),
    Function2<Scope, DefinitionParameters, WebViewMiddleman> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): WebViewMiddleman {
        // Each scope.get() resolves by the named parameter's type, in the order written; types
        // such as CameraHelper and BarcodeReader are also built by factories in this package, and
        // if any one type lacks a definition the whole construction fails.
        return WebViewMiddleman(
            cameraHelper = scope.get(),
            barcodeReader = scope.get(),
            bluetoothPrinter = scope.get(),
            signatureHelper = scope.get(),
            signSignatureHelper = scope.get(),
            cardReaderManager = scope.get(),
            commonTakePhotoHelper = scope.get(),
            scanAndVerifyCardHelper = scope.get(),
            bitmapUtility = scope.get(),
            dateUtility = scope.get()
        )
    }
}
