/*
 * Builds a MainViewModel for Koin from ten menu, payment, profile and PI offline use cases, the
 * endpoint and token managers, a package manager helper and the Android Context. Each dependency
 * is resolved from the scope on every call, so each view model gets whatever instances those
 * definitions supply. The object keeps no state of its own.
 */
package com.cylatra.easyapp.android.di

import android.content.Context

import com.cylatra.easyapp.android.api.EndpointManager
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.main.ConvertBottomNavigationBarListUseCase
import com.cylatra.easyapp.android.domain.main.ConvertMainMenuListUseCase
import com.cylatra.easyapp.android.domain.menu.GetArsMenuUrlUseCase
import com.cylatra.easyapp.android.domain.menu.GetFibreDeepLinkUseCase
import com.cylatra.easyapp.android.domain.menu.GetMainMenuUseCase
import com.cylatra.easyapp.android.domain.menu.GetMenuUrlUseCase
import com.cylatra.easyapp.android.domain.menu.GetSalesReportUrlUseCase
import com.cylatra.easyapp.android.domain.mygoal.GetSummaryPaymentUseCase
import com.cylatra.easyapp.android.domain.pioffline.GetPiOfflineCredentialUseCase
import com.cylatra.easyapp.android.domain.profile.GetUserInfoForForwardUrlUseCase
import com.cylatra.easyapp.android.ui.main.MainViewModel
import com.cylatra.easyapp.android.util.PackageManagerUtility

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainViewModelFactory : Function2<Scope, DefinitionParameters, MainViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainViewModel {
        // The explicit type on each val is what tells scope.get() which definition to resolve. A
        // missing definition makes Koin throw at this point, before any MainViewModel exists.
        val gmmuc: GetMainMenuUseCase = scope.get()
        val cmmluc: ConvertMainMenuListUseCase = scope.get()
        val cbnbluc: ConvertBottomNavigationBarListUseCase = scope.get()
        val gmuuc: GetMenuUrlUseCase = scope.get()
        val gamuuc: GetArsMenuUrlUseCase = scope.get()
        val gsruuc: GetSalesReportUrlUseCase = scope.get()
        val guiffuuc: GetUserInfoForForwardUrlUseCase = scope.get()
        val gspuc: GetSummaryPaymentUseCase = scope.get()
        val gfdluc: GetFibreDeepLinkUseCase = scope.get()
        val gpocuc: GetPiOfflineCredentialUseCase = scope.get()
        val endpointManager: EndpointManager = scope.get()
        val utility: PackageManagerUtility = scope.get()
        val tokenManager: TokenManager = scope.get()
        // androidContext() returns the Context that was registered when Koin was started, and it
        // throws if none was registered.
        val context: Context = scope.androidContext()
        // The fourteen arguments are positional and must match the constructor's order exactly.
        return MainViewModel(gmmuc, cmmluc, cbnbluc, gmuuc, gamuuc, gsruuc, guiffuuc, gspuc, gfdluc, gpocuc, endpointManager, utility, tokenManager, context)
    }

}
