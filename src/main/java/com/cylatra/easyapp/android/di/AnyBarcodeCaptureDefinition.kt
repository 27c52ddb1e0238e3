/*
 * Builds an AnyBarcodeCapture for Koin by resolving a BitmapUtility and a StorageUtility from the
 * scope the definition runs in, so both must be declared where that scope can reach them.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.barcode.AnyBarcodeCapture
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AnyBarcodeCaptureDefinition :
    (Scope, DefinitionParameters) -> AnyBarcodeCapture {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): AnyBarcodeCapture {
        return AnyBarcodeCapture(scope.get<BitmapUtility>(), scope.get<StorageUtility>())
    }
}
