/*
 * Builds an AllMainMenuViewModel for Koin from nine collaborators resolved in the calling scope,
 * plus the Android Context. Koin calls invoke with the resolving scope, and the
 * DefinitionParameters are never read, so any values passed at injection time are dropped.
 */
package com.cylatra.easyapp.android.di

import android.content.Context
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.menu.GetAllMenuUseCase
import com.cylatra.easyapp.android.domain.menu.GetArsMenuUrlUseCase
import com.cylatra.easyapp.android.domain.menu.GetConfigMCPermissionUseCase
import com.cylatra.easyapp.android.domain.menu.GetFibreDeepLinkUseCase
import com.cylatra.easyapp.android.domain.menu.GetMenuUrlUseCase
import com.cylatra.easyapp.android.domain.mygoal.GetSummaryPaymentUseCase
import com.cylatra.easyapp.android.domain.profile.GetUserInfoUseCase
import com.cylatra.easyapp.android.ui.allmenu.AllMainMenuViewModel
import com.cylatra.easyapp.android.util.PackageManagerUtility
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AllMainMenuViewModelDefinition : (Scope, DefinitionParameters) -> AllMainMenuViewModel {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): AllMainMenuViewModel {
    // androidContext() returns the Context registered with Koin at startup and fails if none was
    // registered, so this definition depends on that setup.
    val context: Context = scope.androidContext()
    // Arguments are passed by position and must follow the constructor's parameter order; each
    // scope.get fails at creation if its type has no definition.
    return AllMainMenuViewModel(
            scope.get<GetAllMenuUseCase>(),
            scope.get<GetUserInfoUseCase>(),
            scope.get<GetSummaryPaymentUseCase>(),
            scope.get<GetFibreDeepLinkUseCase>(),
            scope.get<GetConfigMCPermissionUseCase>(),
            scope.get<PackageManagerUtility>(),
            scope.get<GetMenuUrlUseCase>(),
            scope.get<GetArsMenuUrlUseCase>(),
            scope.get<TokenManager>(),
            context
    )
  }
}
