package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.DefaultConnectionSpec
import com.cylatra.easyapp.android.api.EndpointManager
import com.cylatra.easyapp.android.api.NetworkClient
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.AuthService
import com.cylatra.easyapp.android.api.service.BannerService
import com.cylatra.easyapp.android.api.service.BillingService
import com.cylatra.easyapp.android.api.service.CardOcrService
import com.cylatra.easyapp.android.api.service.CommunicationNewsService
import com.cylatra.easyapp.android.api.service.DataPrivacyService
import com.cylatra.easyapp.android.api.service.FacerecogKycOcrService
import com.cylatra.easyapp.android.api.service.FibreService
import com.cylatra.easyapp.android.api.service.LocationService
import com.cylatra.easyapp.android.api.service.ManageLoginDeviceService
import com.cylatra.easyapp.android.api.service.MenuService
import com.cylatra.easyapp.android.api.service.MyGoalService
import com.cylatra.easyapp.android.api.service.NewRegisterService
import com.cylatra.easyapp.android.api.service.PackageService
import com.cylatra.easyapp.android.api.service.PiOfflineService
import com.cylatra.easyapp.android.api.service.PiService
import com.cylatra.easyapp.android.api.service.ProfileService
import com.cylatra.easyapp.android.api.service.PushNotificationService
import com.cylatra.easyapp.android.api.service.RefreshTokenService
import com.cylatra.easyapp.android.api.service.SimService
import com.cylatra.easyapp.android.api.service.TermConditionService
import com.cylatra.easyapp.android.api.service.VersionConfigService
import com.cylatra.easyapp.android.db.hawk.BillingPreference
import com.cylatra.easyapp.android.db.hawk.CredentialPreference
import com.cylatra.easyapp.android.db.hawk.CustomerInfoPreference
import com.cylatra.easyapp.android.db.hawk.HomeInfoPreference
import com.cylatra.easyapp.android.db.hawk.MyGoalPreference
import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.db.hawk.PermissionPreference
import com.cylatra.easyapp.android.db.hawk.PiOfflinePreference
import com.cylatra.easyapp.android.db.hawk.PiSimBarcodePreference
import com.cylatra.easyapp.android.db.hawk.PushNotificationPreference
import com.cylatra.easyapp.android.db.hawk.ResultInfoPreference
import com.cylatra.easyapp.android.db.hawk.SelectedAscCodePreference
import com.cylatra.easyapp.android.db.hawk.TokenPreference
import com.cylatra.easyapp.android.db.hawk.UrlSchemePreferences
import com.cylatra.easyapp.android.db.hawk.UserInfoPreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import com.cylatra.easyapp.android.db.room.AppDatabase
import com.cylatra.easyapp.android.db.room.dao.BannerDao
import com.cylatra.easyapp.android.db.room.dao.DebugDao
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.helper.urlscheme.UrlSchemeDataStore
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.easyapp.android.ui.allmenu.AllMainMenuViewModel
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.auth.ByPassLoginViewModel
import com.cylatra.easyapp.android.ui.billing.BillingViewModel
import com.cylatra.easyapp.android.ui.buildconfig.BuildConfigViewModel
import com.cylatra.easyapp.android.ui.camera.TakePhotoViewModel
import com.cylatra.easyapp.android.ui.debug.WebViewBypassViewModel
import com.cylatra.easyapp.android.ui.location.LocationViewModel
import com.cylatra.easyapp.android.ui.login.LoginViewModel
import com.cylatra.easyapp.android.ui.logindevice.ManageDeviceTokenViewModel
import com.cylatra.easyapp.android.ui.loginmethod.LogInMethodSelectionViewModel
import com.cylatra.easyapp.android.ui.main.MainViewModel
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterEditAddressViewModel
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterResultInfoViewModel
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterSummaryViewModel
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterVerifyIdCardViewModel
import com.cylatra.easyapp.android.ui.newregister.image.NewRegisterSaveImageViewModel
import com.cylatra.easyapp.android.ui.newregister.pooling.NewRegisterPoolingNumberViewModel
import com.cylatra.easyapp.android.ui.newregister.selectpackage.OneLovePackageViewModel
import com.cylatra.easyapp.android.ui.newregister.selectpackage.SelectBillingViewModel
import com.cylatra.easyapp.android.ui.newregister.selectpackage.SelectPackageViewModel
import com.cylatra.easyapp.android.ui.newregister.sim.VerifySimViewModel
import com.cylatra.easyapp.android.ui.news.CommunicationNewsViewModel
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeViewModel
import com.cylatra.easyapp.android.ui.password.change.ChangePasswordViewModel
import com.cylatra.easyapp.android.ui.password.reset.ResetPasswordViewModel
import com.cylatra.easyapp.android.ui.pi.barcode.ScanSimBarcodeViewModel
import com.cylatra.easyapp.android.ui.pi.confirm.CompareFaceViewModel
import com.cylatra.easyapp.android.ui.pi.confirm.SummaryViewModel
import com.cylatra.easyapp.android.ui.pi.confirm.VerifyIdCardViewModel
import com.cylatra.easyapp.android.ui.pi.ocr.CardOcrViewModel
import com.cylatra.easyapp.android.ui.setting.SettingViewModel
import com.cylatra.easyapp.android.ui.setting.passcode.PassCodeMenuViewModel
import com.cylatra.easyapp.android.ui.setting.passcode.change.ChangePassCodeViewModel
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenViewModel
import com.cylatra.easyapp.android.ui.termcondition.TermConditionViewModel
import com.cylatra.easyapp.android.ui.urlscheme.UrlSchemeViewModel
import com.cylatra.easyapp.android.ui.webview.WebViewViewModel
import com.cylatra.easyapp.android.ui.webview.signature.SignatureViewModel
import com.cylatra.easyapp.android.ui.webview.signsignature.SignSignatureViewModel
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.utility.database.Hawk
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module wiring the app's shared infrastructure and API services. Definitions are resolved
 * lazily on first request, so a missing dependency only fails when that type is asked for.
 */
val appModule = module {
    /**
     * App
     */
    single<AppExecutors> { appExecutors() }
    // Kept as a single instance so every client sees the same endpoint state; creating one per
    // request would lose any selection made at runtime.
    single<EndpointManager> { endpointManager() }
    // Factory definitions build a new instance on every get(), so each service below receives its
    // own client rather than a shared one.
    factory<NetworkClient> { networkClient() }
    factory<DefaultConnectionSpec> { defaultConnectionSpec() }

    // Module
    factory<AuthService> { authService() }
    // Each service is a factory, so injecting the same service twice yields two separate
    // instances.
    factory<ProfileService> { profileService() }
    factory<MenuService> { menuService() }
    factory<BannerService> { bannerService() }
    // Built directly from ApiManager with an explicitly resolved NetworkClient and TokenManager;
    // TokenManager must be registered in another loaded module, or resolving this service fails at
    // runtime.
    factory<RefreshTokenService> { ApiManager(get<NetworkClient>(), get<TokenManager>()).refreshToken() }
    factory<TermConditionService> { termConditionService() }
    factory<VersionConfigService> { versionConfigService() }
    factory<PiService> { piService() }
    factory<SimService> { simService() }
    factory<CardOcrService> { cardOcrService() }
    factory<NewRegisterService> { newRegisterService() }
    factory<BillingService> { billingService() }
    factory<PackageService> { packageService() }
    factory<LocationService> { locationService() }
    factory<CommunicationNewsService> { communicationNewsService() }
    factory<PushNotificationService> { pushNotificationService() }
    factory<MyGoalService> { myGoalService() }
    factory<ManageLoginDeviceService> { manageLoginDeviceService() }
    factory<FibreService> { fibreService() }
    factory<DataPrivacyService> { dataPrivacyService() }
    factory<FacerecogKycOcrService> { facerecogKycOcrService() }
    factory<PiOfflineService> { piOfflineService() }
}

/**
 * Every entry is a Koin single, so one instance per Koin container is created lazily on first
 * lookup and then shared. Each factory gets the definition parameters as "it" and resolves its own
 * dependencies from this scope.
 */
internal val databaseModule = module {
    // Local Database
    single<AppDatabase> { appDatabase(it) }

    // Registered under the BasePreference type, so a lookup of BasePreference gets this instance
    // rather than any of the subclass-typed entries below.
    single<BasePreference> { basePreference(it) }

    // Only one Hawk binding may exist here; a second single of the same type without a qualifier
    // would clash at module load.
    single<Hawk> { hawk(it) }

    single<BannerDao> { bannerDao(it) }

    single<DebugDao> { debugDao(it) }

    single<MainEndpointConfigPreference> { mainEndpointConfigPreference(it) }

    single<CredentialPreference> { credentialPreference(it) }
    single<HomeInfoPreference> { homeInfoPreference(it) }
    single<PassCodePreference> { passCodePreference(it) }
    single<UserInfoPreference> { userInfoPreference(it) }
    single<TokenPreference> { tokenPreference(it) }
    single<SelectedAscCodePreference> { selectedAscCodePreference(it) }
    single<CardOcrEndpointConfigPreference> { cardOcrEndpointConfigPreference(it) }
    single<BillingPreference> { billingPreference(it)}
    single<CustomerInfoPreference> { customerInfoPreference(it)}


    single<PushNotificationPreference> { pushNotificationPreference(it) }
    // TokenManager and the retry interceptor live in the database module, so any module that
    // resolves them must be loaded together with this one.
    single<TokenManager> { tokenManager(it) }
    // The interceptor is shared as a single, so every client it is added to uses the same
    // instance.
    single<RetryRefreshTokenInterceptor> { retryRefreshTokenInterceptor(it) }

    single<UrlSchemePreferences> { urlSchemePreferences(it) }
    // Kept next to UrlSchemePreferences because both are resolved from the same container.
    single<UrlSchemeDataStore> { urlSchemeDataStore(it) }

    single<MyGoalPreference> { myGoalPreference(it) }
    single<ResultInfoPreference> { resultInfoPreference(it) }
    single<PermissionPreference> { permissionPreference(it) }

    single<PiSimBarcodePreference> { piSimBarcodePreference(it) }


    single<DataPrivacyEndpointConfigPreference> { dataPrivacyEndpointConfigPreference(it) }

    single<PiOfflineEndpointConfigPreference> { piOfflineEndpointConfigPreference(it) }
    single<PiOfflinePreference> { piOfflinePreference(it) }
}

/**
 * This module only registers view models. Every get() below must be met by a definition in another
 * module loaded into the same Koin context. If one is absent, the failure surfaces when that view
 * model is first requested, not when the module loads.
 */
val viewModelModule = module {
    // viewModel binds a factory to the Android ViewModel lifecycle. A ViewModelStore owner keeps
    // one instance across configuration changes, and a different owner gets a fresh one. Each
    // get() is resolved by the constructor parameter's type at creation time, so that type decides
    // which definition is injected. The order of entries in this block has no effect on
    // resolution.
    viewModel { AuthViewModel(get()) }
    viewModel { MainViewModel(get()) }
    viewModel { SplashScreenViewModel(get()) }
    viewModel { LoginViewModel(get()) }
    viewModel { AllMainMenuViewModel(get()) }
    viewModel { WebViewViewModel(get()) }
    viewModel { PassCodeMenuViewModel(get()) }
    viewModel { ChangePassCodeViewModel(get()) }
    viewModel { DialogViewModel(get()) }
    viewModel { VerifyPassCodeViewModel(get()) }
    viewModel { SettingViewModel(get()) }
    viewModel { SignatureViewModel(get()) }
    viewModel { SignSignatureViewModel(get()) }
    viewModel { TermConditionViewModel(get()) }
    viewModel { WebViewBypassViewModel(get()) }
    viewModel { ResetPasswordViewModel(get()) }
    viewModel { ScanSimBarcodeViewModel(get()) }
    viewModel { LogInMethodSelectionViewModel(get()) }
    viewModel { ChangePasswordViewModel(get()) }
    viewModel { BuildConfigViewModel(get()) }
    viewModel { VerifyIdCardViewModel(get()) }
    viewModel { SummaryViewModel(get()) }
    viewModel { CompareFaceViewModel(get()) }
    viewModel { CardOcrViewModel(get()) }
    viewModel { TakePhotoViewModel(get()) }
    viewModel { NewRegisterVerifyIdCardViewModel(get()) }
    viewModel { BillingViewModel(get()) }
    viewModel { VerifySimViewModel(get()) }
    viewModel { SelectPackageViewModel(get()) }
    viewModel { LocationViewModel(get()) }
    viewModel { NewRegisterPoolingNumberViewModel(get()) }
    viewModel { NewRegisterResultInfoViewModel(get()) }
    viewModel { NewRegisterSummaryViewModel(get()) }
    viewModel { OneLovePackageViewModel(get()) }
    viewModel { CommunicationNewsViewModel(get()) }
    viewModel { UrlSchemeViewModel(get()) }
    viewModel { ByPassLoginViewModel(get()) }
    viewModel { NewRegisterEditAddressViewModel(get()) }
    viewModel { SelectBillingViewModel(get()) }
    viewModel { ManageDeviceTokenViewModel(get()) }
    // A screen can obtain a view model through Koin only after it is listed here. Each constructor
    // parameter needs its own get(), and each must resolve to a definition available in the loaded
    // modules.
    viewModel { NewRegisterSaveImageViewModel(get()) }
}
