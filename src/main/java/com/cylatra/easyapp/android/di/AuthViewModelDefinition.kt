/*
 * Constructs an AuthViewModel for Koin. Seven dependencies come from scope.get, and the Android
 * Context comes from androidContext(), so the Koin application must have been started with a
 * context.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.pioffline.GetUserInfoPiOfflineUseCase
import com.cylatra.easyapp.android.domain.profile.GetUserInfoUseCase
import com.cylatra.easyapp.android.domain.profile.SaveLocationCodeUseCase
import com.cylatra.easyapp.android.domain.profile.SaveSelectedAscCodeUseCase
import com.cylatra.easyapp.android.domain.profile.VerifyLocationCodeUseCase
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.util.jwt.JwtUtility
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthViewModelDefinition :
    (Scope, DefinitionParameters) -> AuthViewModel {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): AuthViewModel {
        // Arguments are positional, so their order must match the AuthViewModel constructor. Any
        // type here with no definition reachable from the scope makes scope.get throw when this
        // runs.
        return AuthViewModel(
            scope.get<GetUserInfoUseCase>(),
            scope.get<GetUserInfoPiOfflineUseCase>(),
            scope.get<SaveLocationCodeUseCase>(),
            scope.get<SaveSelectedAscCodeUseCase>(),
            scope.get<VerifyLocationCodeUseCase>(),
            scope.get<TokenManager>(),
            scope.get<JwtUtility>(),
            scope.androidContext()
        )
    }
}
