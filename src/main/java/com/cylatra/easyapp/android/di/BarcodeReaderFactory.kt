/*
 * Koin definition function for BarcodeReader; invoke takes the scope and parameters, uses neither,
 * and constructs a new BarcodeReader on every call.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.library.mychannel.BarcodeReader
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BarcodeReaderFactory : Lambda<BarcodeReader>(2), Function2<Scope, DefinitionParameters, BarcodeReader> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): BarcodeReader {
        return BarcodeReader()
    }
}
