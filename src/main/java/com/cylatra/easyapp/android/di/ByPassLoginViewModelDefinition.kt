/*
 * Builds a ByPassLoginViewModel for Koin by pulling its six dependencies out of the given scope
 * and handing them to the constructor in a fixed order. Each invoke creates a new view model, and
 * the object itself keeps no state between calls.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.auth.BypassLogInUseCase
import com.cylatra.easyapp.android.domain.auth.GetBypassAccessTokenUseCase
import com.cylatra.easyapp.android.domain.location.SaveLocationUseCase
import com.cylatra.easyapp.android.domain.logindevice.DeleteSessionTokenUseCase
import com.cylatra.easyapp.android.ui.auth.ByPassLoginViewModel
import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ByPassLoginViewModelDefinition : Function2<Scope, DefinitionParameters, ByPassLoginViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ByPassLoginViewModel {
        val bliuc = scope.get<BypassLogInUseCase>()
        val gbatuc = scope.get<GetBypassAccessTokenUseCase>()
        val dstuc = scope.get<DeleteSessionTokenUseCase>()
        val sluc = scope.get<SaveLocationUseCase>()
        val tokenManager = scope.get<TokenManager>()
        val deviceInfoManager = scope.get<DeviceInfoManager>()

        // Arguments are matched by position, so this order must follow the constructor's parameter
        // order whenever either side changes.
        return ByPassLoginViewModel(bliuc, gbatuc, dstuc, sluc, tokenManager, deviceInfoManager)
    }
}
