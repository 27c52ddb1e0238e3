/*
 * Assembles an ImeiBarcodeCapture for Koin from a BitmapUtility and a StorageUtility, both
 * resolved from the scope, without reading the definition parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.barcode.ImeiBarcodeCapture
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ImeiBarcodeCaptureFactory : Function2<Scope, DefinitionParameters, ImeiBarcodeCapture> {
    /**
     * Both lookups run in argument order on each call, and a failure to resolve either type stops
     * construction.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImeiBarcodeCapture = ImeiBarcodeCapture(
		bitmapUtility = scope.get<BitmapUtility>(),
		storageUtility = scope.get<StorageUtility>()
	)
}
