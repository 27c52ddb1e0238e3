/*
 * Builds a SettingViewModel for Koin from two setting use cases and the TokenManager, all resolved
 * from the invoking scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.setting.CreateSettingMenuUseCase
import com.cylatra.easyapp.android.domain.setting.GetPassCodeSettingUseCase
import com.cylatra.easyapp.android.ui.setting.SettingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SettingViewModelDefinition :
    (Scope, DefinitionParameters) -> SettingViewModel {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): SettingViewModel {
        // Each scope.get call fails if its type has no definition reachable from this scope, so
        // all three must be declared first.
        return SettingViewModel(
            scope.get<GetPassCodeSettingUseCase>(),
            scope.get<CreateSettingMenuUseCase>(),
            scope.get<TokenManager>()
        )
    }
}
