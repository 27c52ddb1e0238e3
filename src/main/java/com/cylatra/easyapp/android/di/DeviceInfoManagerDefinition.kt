/*
 * Provides a DeviceInfoManager for Koin, built from the ContentResolver of the application Context
 * that Koin was started with. No other dependency is resolved.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeviceInfoManagerDefinition :
    (Scope, DefinitionParameters) -> DeviceInfoManager {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): DeviceInfoManager {
        return DeviceInfoManager(scope.androidContext().contentResolver)
    }
}
