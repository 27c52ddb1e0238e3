/*
 * Gives Koin a factory for ManageDeviceTokenViewModel that resolves three logindevice use cases
 * and the TokenManager from the scope and passes them to the constructor in order. Every call
 * yields a new view model, and a missing registration makes scope.get throw before construction.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.logindevice.DeleteSessionTokenUseCase
import com.cylatra.easyapp.android.domain.logindevice.GetDeviceTokenUseCase
import com.cylatra.easyapp.android.domain.logindevice.IsSelfDeviceIdUseCase
import com.cylatra.easyapp.android.ui.logindevice.ManageDeviceTokenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ManageDeviceTokenViewModelDefinition : Function2<Scope, DefinitionParameters, ManageDeviceTokenViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ManageDeviceTokenViewModel {
        val dstuc = scope.get<DeleteSessionTokenUseCase>()
        val gdtuc = scope.get<GetDeviceTokenUseCase>()
        val isdiuc = scope.get<IsSelfDeviceIdUseCase>()
        val tokenManager = scope.get<TokenManager>()

        return ManageDeviceTokenViewModel(dstuc, gdtuc, isdiuc, tokenManager)
    }
}
