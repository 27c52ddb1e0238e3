/*
 * Creates the LoginViewModel for Koin by resolving twenty dependencies from the scope, adding the
 * Android context, and passing all twenty-one to the constructor in one positional call. The
 * lookups run top to bottom before the constructor is reached, so a single missing registration
 * makes scope.get throw and the whole call fails without producing a view model. The object holds
 * nothing between calls, so each invoke builds an independent instance from whatever the given
 * scope provides.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.auth.GetAccessTokenUseCase
import com.cylatra.easyapp.android.domain.auth.LogInPiOfflineUseCase
import com.cylatra.easyapp.android.domain.auth.LogInUseCase
import com.cylatra.easyapp.android.domain.forgotpassword.GetForgotPasswordUrlUseCase
import com.cylatra.easyapp.android.domain.location.SaveLocationUseCase
import com.cylatra.easyapp.android.domain.login.AddLoggedInUsernameUseCase
import com.cylatra.easyapp.android.domain.login.CheckLogInMethodUseCase
import com.cylatra.easyapp.android.domain.login.ClearRememberCredentialUseCase
import com.cylatra.easyapp.android.domain.login.GetRememberCredentialUseCase
import com.cylatra.easyapp.android.domain.login.HasUserLoggedInBeforeUseCase
import com.cylatra.easyapp.android.domain.login.IsLocationPermissionPermanentDeniedUseCase
import com.cylatra.easyapp.android.domain.login.IsRequestLocationPermissionFirstTimeUseCase
import com.cylatra.easyapp.android.domain.login.SaveIsLocationPermissionPermanentDeniedUseCase
import com.cylatra.easyapp.android.domain.login.SaveRememberCredentialUseCase
import com.cylatra.easyapp.android.domain.login.SaveRequestLocationPermissionFirstTimeUseCase
import com.cylatra.easyapp.android.domain.login.ValidateUsernamePasswordUseCase
import com.cylatra.easyapp.android.domain.pioffline.GetPiOfflineCredentialUseCase
import com.cylatra.easyapp.android.domain.termcondition.CheckTermConditionUseCase
import com.cylatra.easyapp.android.ui.login.LoginViewModel
import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Because it implements Function2 over Scope and DefinitionParameters, this object can be passed
 * wherever Kotlin expects a function of that shape, including a receiver-style
 * Scope.(DefinitionParameters) -> LoginViewModel.
 */
internal object LoginViewModelDefinition : Function2<Scope, DefinitionParameters, LoginViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginViewModel {
        val liuc = scope.get<LogInUseCase>()
        val lipouc = scope.get<LogInPiOfflineUseCase>()
        val gatuc = scope.get<GetAccessTokenUseCase>()
        val grcuc = scope.get<GetRememberCredentialUseCase>()
        val gpocuc = scope.get<GetPiOfflineCredentialUseCase>()
        val srcuc = scope.get<SaveRememberCredentialUseCase>()
        val crcuc = scope.get<ClearRememberCredentialUseCase>()
        val ctcuc = scope.get<CheckTermConditionUseCase>()
        val climuc = scope.get<CheckLogInMethodUseCase>()
        val vupuc = scope.get<ValidateUsernamePasswordUseCase>()
        val aliuuc = scope.get<AddLoggedInUsernameUseCase>()
        val hulibuc = scope.get<HasUserLoggedInBeforeUseCase>()
        val gfpuuc = scope.get<GetForgotPasswordUrlUseCase>()
        val sluc = scope.get<SaveLocationUseCase>()
        val irlpftuc = scope.get<IsRequestLocationPermissionFirstTimeUseCase>()
        val srlpftuc = scope.get<SaveRequestLocationPermissionFirstTimeUseCase>()
        val ilppduc = scope.get<IsLocationPermissionPermanentDeniedUseCase>()
        val silppduc = scope.get<SaveIsLocationPermissionPermanentDeniedUseCase>()
        val tokenManager = scope.get<TokenManager>()
        val deviceInfoManager = scope.get<DeviceInfoManager>()
        // The context is resolved last and needs Koin to have been started with an Android
        // context; without one, this lookup throws even though all twenty use cases and managers
        // above were found.
        val context = scope.androidContext()

        // The twenty-one arguments are laid out as four rows of five plus the context. For
        // example, sluc is fourteenth, tokenManager is nineteenth and context is twenty-first.
        // Because matching is purely by position, adding a dependency means shifting every later
        // argument so that it still lines up with the constructor.
        return LoginViewModel(
            liuc, lipouc, gatuc, grcuc, gpocuc,
            srcuc, crcuc, ctcuc, climuc, vupuc,
            aliuuc, hulibuc, gfpuuc, sluc, irlpftuc,
            srlpftuc, ilppduc, silppduc, tokenManager, deviceInfoManager,
            context
        )
    }
}
