/*
 * Supplies a Koin factory for SplashScreenViewModel. It resolves the update-check,
 * passcode-setting, service-status and offline-credential use cases and TokenManager from the
 * scope, then adds the Android context. All of these go to the constructor, and each call returns
 * a new instance.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.config.CheckNeedUpdateUseCase
import com.cylatra.easyapp.android.domain.pioffline.CheckServiceStatusUseCase
import com.cylatra.easyapp.android.domain.pioffline.SavePiOfflineCredentialUseCase
import com.cylatra.easyapp.android.domain.setting.GetPassCodeSettingUseCase
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds [SplashScreenViewModel] with dependencies resolved from the Koin scope.
 */
internal object SplashScreenViewModelDefinition : Function2<Scope, DefinitionParameters, SplashScreenViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashScreenViewModel {
        // The last argument comes from scope.androidContext(), which only works if the Koin
        // application was started with an Android context; the other five are resolved by type in
        // constructor order.
        return SplashScreenViewModel(
            scope.get<CheckNeedUpdateUseCase>(),
            scope.get<GetPassCodeSettingUseCase>(),
            scope.get<CheckServiceStatusUseCase>(),
            scope.get<SavePiOfflineCredentialUseCase>(),
            scope.get<TokenManager>(),
            scope.androidContext()
        )
    }
}
