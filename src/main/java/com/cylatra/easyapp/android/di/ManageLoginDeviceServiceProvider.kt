/*
 * Provides ManageLoginDeviceService to Koin, though the ApiManager method it calls is named
 * manageDevice().
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.service.ManageLoginDeviceService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ManageLoginDeviceServiceProvider : Function2<Scope, DefinitionParameters, ManageLoginDeviceService> {
    /**
     * Two scope.get() calls resolve ApiManager's constructor arguments by inferred type on each
     * call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ManageLoginDeviceService =
        ApiManager(scope.get(), scope.get()).manageDevice()
}
