/*
 * Constructs a VerifyPassCodeViewModel for Koin by resolving six use cases and the TokenManager
 * from the calling scope and passing them in constructor order.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.login.ClearLogInMethodUseCase
import com.cylatra.easyapp.android.domain.setting.ClearPinCodeUseCase
import com.cylatra.easyapp.android.domain.setting.GetPassCodeSettingUseCase
import com.cylatra.easyapp.android.domain.setting.SetPinEnableUseCase
import com.cylatra.easyapp.android.domain.setting.SetTouchIdUseCase
import com.cylatra.easyapp.android.domain.setting.VerifyPinCodeUseCase
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VerifyPassCodeViewModelDefinition :
    (Scope, DefinitionParameters) -> VerifyPassCodeViewModel {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): VerifyPassCodeViewModel {
        // GetPassCodeSettingUseCase and TokenManager are also requested by
        // SettingViewModelDefinition. Whether both view models get the same instances depends on
        // whether those types are declared in Koin as single or as factory.
        return VerifyPassCodeViewModel(
            scope.get<GetPassCodeSettingUseCase>(),
            scope.get<SetPinEnableUseCase>(),
            scope.get<SetTouchIdUseCase>(),
            scope.get<ClearPinCodeUseCase>(),
            scope.get<VerifyPinCodeUseCase>(),
            scope.get<ClearLogInMethodUseCase>(),
            scope.get<TokenManager>()
        )
    }
}
