/*
 * Creates BluetoothPrinter objects for Koin as a two-argument function; the scope and parameters
 * are unused, so each invoke yields a new printer built with the no-argument constructor.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.library.mychannel.BluetoothPrinter
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BluetoothPrinterFactory : Lambda<BluetoothPrinter>(2), Function2<Scope, DefinitionParameters, BluetoothPrinter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BluetoothPrinter {
        return BluetoothPrinter()
    }
}
