/*
 * Creates a LegacyBarcodeCapture for Koin. Unlike AnyBarcodeCaptureDefinition and
 * BarcodeCaptureDefinition, it resolves only a BitmapUtility from the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.barcode.LegacyBarcodeCapture
import com.cylatra.easyapp.android.util.BitmapUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LegacyBarcodeCaptureDefinition :
    (Scope, DefinitionParameters) -> LegacyBarcodeCapture {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): LegacyBarcodeCapture {
        return LegacyBarcodeCapture(scope.get<BitmapUtility>())
    }
}
