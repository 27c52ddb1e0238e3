/*
 * Creates a PassCodeMenuViewModel for Koin from four pass-code setting use cases plus the
 * TokenManager, all fetched from the resolving scope; the DefinitionParameters go unused.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.setting.ClearPinCodeUseCase
import com.cylatra.easyapp.android.domain.setting.GetPassCodeSettingUseCase
import com.cylatra.easyapp.android.domain.setting.SetPinEnableUseCase
import com.cylatra.easyapp.android.domain.setting.SetTouchIdUseCase
import com.cylatra.easyapp.android.ui.setting.passcode.PassCodeMenuViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PassCodeMenuViewModelDefinition : (Scope, DefinitionParameters) -> PassCodeMenuViewModel {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): PassCodeMenuViewModel {
    // Arguments are positional in constructor order; three of these use cases are also requested
    // by ChangePassCodeViewModelDefinition, and whether both view models share an instance depends
    // on how those types are registered.
    return PassCodeMenuViewModel(
            scope.get<GetPassCodeSettingUseCase>(),
            scope.get<SetPinEnableUseCase>(),
            scope.get<SetTouchIdUseCase>(),
            scope.get<ClearPinCodeUseCase>(),
            scope.get<TokenManager>()
    )
  }
}
