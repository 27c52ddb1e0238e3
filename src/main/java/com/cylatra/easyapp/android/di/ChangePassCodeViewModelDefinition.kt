/*
 * Creates a ChangePassCodeViewModel for Koin from six pass-code setting use cases, each looked up
 * in the calling scope; the DefinitionParameters are ignored.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.setting.GetPassCodeSettingUseCase
import com.cylatra.easyapp.android.domain.setting.GetPinCodeUseCase
import com.cylatra.easyapp.android.domain.setting.SetPinCodeUseCase
import com.cylatra.easyapp.android.domain.setting.SetPinEnableUseCase
import com.cylatra.easyapp.android.domain.setting.SetTouchIdUseCase
import com.cylatra.easyapp.android.domain.setting.VerifyPinCodeUseCase
import com.cylatra.easyapp.android.ui.setting.passcode.change.ChangePassCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangePassCodeViewModelDefinition : (Scope, DefinitionParameters) -> ChangePassCodeViewModel {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangePassCodeViewModel {
    // Each invoke builds a fresh instance, and the use cases are passed in constructor order; a
    // missing definition for any of them makes the lookup fail, and with it this creation.
    return ChangePassCodeViewModel(
      scope.get<GetPassCodeSettingUseCase>(),
      scope.get<SetPinEnableUseCase>(),
      scope.get<SetTouchIdUseCase>(),
      scope.get<SetPinCodeUseCase>(),
      scope.get<GetPinCodeUseCase>(),
      scope.get<VerifyPinCodeUseCase>()
    )
  }
}
