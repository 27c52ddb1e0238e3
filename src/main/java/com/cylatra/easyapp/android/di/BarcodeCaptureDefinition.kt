/*
 * Creates a BarcodeCapture for Koin, resolving its BitmapUtility and StorageUtility from the
 * calling scope each time the definition is invoked.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.barcode.BarcodeCapture
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BarcodeCaptureDefinition :
    (Scope, DefinitionParameters) -> BarcodeCapture {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): BarcodeCapture {
        // Same two dependencies as AnyBarcodeCaptureDefinition, passed in the order the
        // constructor expects.
        return BarcodeCapture(scope.get<BitmapUtility>(), scope.get<StorageUtility>())
    }
}
