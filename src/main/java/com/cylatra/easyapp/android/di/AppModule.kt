/*
 * Declares the Koin modules that wire the app: networking and API services, local storage, and
 * screen view models. Most entries hand the current Scope and the caller's parameters to a
 * separate definition object, which builds the instance and pulls its own dependencies from the
 * same scope. Lifetimes follow the keyword: single entries are built once per container on first
 * lookup and then shared, factory entries are rebuilt on every lookup, and viewModel entries are
 * tied to a ViewModelStore. Lookups go by declared type and run lazily across modules, so every
 * module must be loaded into one container before the first lookup.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.DefaultConnectionSpec
import com.cylatra.easyapp.android.api.EndpointManager
import com.cylatra.easyapp.android.api.NetworkClient
import com.cylatra.easyapp.android.api.interceptor.LocationInterceptor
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
 * Some entries here resolve types declared in databaseModule, such as TokenManager, so this module
 * only works in a container where databaseModule is also loaded; a missing type fails at the
 * moment of lookup, not when the module loads.
 */
val appModule = module {
    /**
     * App
     */
    single<AppExecutors> { AppExecutorsDefinition(this, it) }
    // A single, so every service and caller shares one EndpointManager and whatever state it
    // holds; it is created on the first lookup, not at start-up.
    single<EndpointManager> { EndpointManagerDefinition(this, it) }
    // A factory: each get<NetworkClient>() runs NetworkClientProvider again and returns a new
    // client, so a caller that needs one client across several calls must keep its own reference.
    factory<NetworkClient> { NetworkClientProvider(this, it) }
    // Also rebuilt per lookup; the parameters passed on as `it` are whatever the caller supplied
    // through parametersOf, or an empty set when it supplied none.
    factory<DefaultConnectionSpec> { DefaultConnectionSpecProvider(this, it) }
    // NetworkClient puts the device's position on every request through this interceptor.
    factory<LocationInterceptor> { LocationInterceptor(get()) }

    // Module
    factory<AuthService> { AuthServiceProvider(this, it) }
    // Each service factory returns a new service object on every injection; whether named
    // Definition, Provider or Factory, the object is called as a function with the scope and
    // parameters, the same way AppDatabaseDefinition is.
    factory<ProfileService> { ProfileServiceProvider(this, it) }
    factory<MenuService> { MenuServiceProvider(this, it) }
    factory<BannerService> { BannerServiceProvider(this, it) }
    // Built inline, unlike its neighbours: each lookup gets a new NetworkClient from the factory
    // above, pairs it with the TokenManager singleton from databaseModule, wraps both in a new
    // ApiManager that Koin does not keep, and returns its refreshToken() result as the service.
    factory<RefreshTokenService> { ApiManager(get<NetworkClient>(), get<TokenManager>()).refreshToken() }
    // Lookups are keyed by the declared interface type, so consumers must ask for
    // TermConditionService and the other service types exactly as written here; a second
    // definition of the same type would clash with this one.
    factory<TermConditionService> { TermConditionServiceDefinition(this, it) }
    factory<VersionConfigService> { VersionConfigServiceDefinition(this, it) }
    factory<PiService> { PiServiceDefinition(this, it) }
    factory<SimService> { SimServiceDefinition(this, it) }
    factory<CardOcrService> { CardOcrServiceDefinition(this, it) }
    factory<NewRegisterService> { NewRegisterServiceDefinition(this, it) }
    factory<BillingService> { BillingServiceDefinition(this, it) }
    factory<PackageService> { PackageServiceDefinition(this, it) }
    factory<LocationService> { LocationServiceDefinition(this, it) }
    factory<CommunicationNewsService> { CommunicationNewsServiceDefinition(this, it) }
    factory<PushNotificationService> { PushNotificationServiceProvider(this, it) }
    factory<MyGoalService> { MyGoalServiceProvider(this, it) }
    factory<ManageLoginDeviceService> { ManageLoginDeviceServiceProvider(this, it) }
    factory<FibreService> { FibreServiceProvider(this, it) }
    factory<DataPrivacyService> { DataPrivacyServiceProvider(this, it) }
    factory<FacerecogKycOcrService> { FacerecogKycOcrServiceProvider(this, it) }
    factory<PiOfflineService> { PiOfflineServiceProvider(this, it) }
}

/**
 * Internal, so only code in this module can refer to it directly; every entry is a single, so each
 * database, DAO and preference wrapper exists once per container and all readers see the same
 * stored state.
 */
internal val databaseModule = module {
    // Local Database
    single<AppDatabase> { AppDatabaseDefinition(this, it) }

    // The BasePreference singleton is the shared backing that TokenPreferenceDefinition and
    // UserInfoPreferenceDefinition pass into their preferences, so both read and write through
    // this one instance.
    single<BasePreference> { BasePreferenceDefinition(this, it) }

    // One Hawk for the whole container, built by HawkFactory on first lookup and returned
    // unchanged afterwards.
    single<Hawk> { HawkFactory(this, it) }

    // Registered by its own type so consumers can inject BannerDao directly; every lookup returns
    // the same instance.
    single<BannerDao> { BannerDaoFactory(this, it) }

    single<DebugDao> { DebugDaoFactory(this, it) }

    // The endpoint config preferences (main, card OCR, data privacy, PI offline) are each their
    // own singleton type, so a lookup for one never returns another.
    single<MainEndpointConfigPreference> { MainEndpointConfigPreferenceFactory(this, it) }

    single<CredentialPreference> { CredentialPreferenceFactory(this, it) }
    single<HomeInfoPreference> { HomeInfoPreferenceFactory(this, it) }
    single<PassCodePreference> { PassCodePreferenceFactory(this, it) }
    single<UserInfoPreference> { UserInfoPreferenceDefinition(this, it) }
    single<TokenPreference> { TokenPreferenceDefinition(this, it) }
    single<SelectedAscCodePreference> { SelectedAscCodePreferenceDefinition(this, it) }
    single<CardOcrEndpointConfigPreference> { CardOcrEndpointConfigPreferenceDefinition(this, it) }
    single<BillingPreference> { BillingPreferenceDefinition(this, it)}
    single<CustomerInfoPreference> { CustomerInfoPreferenceDefinition(this, it)}


    single<PushNotificationPreference> { PushNotificationPreferenceDefinition(this, it) }
    // TokenManager is shared: the RefreshTokenService factory in appModule receives this same
    // instance, so whatever the manager holds is identical for that service and for every other
    // caller.
    single<TokenManager> { TokenManagerDefinition(this, it) }
    // Built once; every lookup for RetryRefreshTokenInterceptor returns this same interceptor
    // object.
    single<RetryRefreshTokenInterceptor> { RetryRefreshTokenInterceptorDefinition(this, it) }

    single<UrlSchemePreferences> { UrlSchemePreferencesDefinition(this, it) }
    // UrlSchemeDataStore sits beside UrlSchemePreferences; both are singletons, so any state
    // either keeps lasts as long as the container.
    single<UrlSchemeDataStore> { UrlSchemeDataStoreDefinition(this, it) }

    single<MyGoalPreference> { MyGoalPreferenceDefinition(this, it) }
    single<ResultInfoPreference> { ResultInfoPreferenceDefinition(this, it) }
    single<PermissionPreference> { PermissionPreferenceDefinition(this, it) }

    single<PiSimBarcodePreference> { PiSimBarcodePreferenceDefinition(this, it) }


    single<DataPrivacyEndpointConfigPreference> { DataPrivacyEndpointConfigPreferenceDefinition(this, it) }

    single<PiOfflineEndpointConfigPreference> { PiOfflineEndpointConfigPreferenceFactory(this, it) }
    single<PiOfflinePreference> { PiOfflinePreferenceFactory(this, it) }
}

/**
 * Each viewModel entry is a factory that Koin's Android lookup ties to the owning ViewModelStore,
 * so the same instance survives configuration changes of its activity or fragment and is cleared
 * with that store.
 */
val viewModelModule = module {
    // Parameters a screen supplies at lookup, for example through parametersOf, reach the
    // definition object as `it`; a screen that passes none gives it an empty set.
    viewModel { AuthViewModelDefinition(this, it) }
    viewModel { MainViewModelFactory(this, it) }
    viewModel { SplashScreenViewModelDefinition(this, it) }
    viewModel { LoginViewModelDefinition(this, it) }
    viewModel { AllMainMenuViewModelDefinition(this, it) }
    viewModel { WebViewViewModelDefinition(this, it) }
    viewModel { PassCodeMenuViewModelDefinition(this, it) }
    viewModel { ChangePassCodeViewModelDefinition(this, it) }
    viewModel { DialogViewModelDefinition(this, it) }
    viewModel { VerifyPassCodeViewModelDefinition(this, it) }
    viewModel { SettingViewModelDefinition(this, it) }
    viewModel { SignatureViewModelFactory(this, it) }
    viewModel { SignSignatureViewModelFactory(this, it) }
    viewModel { TermConditionViewModelFactory(this, it) }
    viewModel { WebViewBypassViewModelFactory(this, it) }
    viewModel { ResetPasswordViewModelFactory(this, it) }
    viewModel { ScanSimBarcodeViewModelFactory(this, it) }
    // Constructed directly with one get(), whose type is inferred from the constructor's
    // parameter; VerifySimViewModel, OneLovePackageViewModel and UrlSchemeViewModel below are
    // built the same way and ignore caller parameters.
    viewModel { LogInMethodSelectionViewModel(get()) }
    viewModel { ChangePasswordViewModelFactory(this, it) }
    viewModel { BuildConfigViewModelFactory(this, it) }
    viewModel { VerifyIdCardViewModelDefinition(this, it) }
    viewModel { SummaryViewModelDefinition(this, it) }
    viewModel { CompareFaceViewModelDefinition(this, it) }
    viewModel { CardOcrViewModelDefinition(this, it) }
    viewModel { TakePhotoViewModelDefinition(this, it) }
    viewModel { NewRegisterVerifyIdCardViewModelDefinition(this, it) }
    viewModel { BillingViewModelDefinition(this, it) }
    viewModel { VerifySimViewModel(get()) }
    viewModel { SelectPackageViewModelDefinition(this, it) }
    viewModel { LocationViewModelDefinition(this, it) }
    viewModel { NewRegisterPoolingNumberViewModelDefinition(this, it) }
    viewModel { NewRegisterResultInfoViewModelDefinition(this, it) }
    viewModel { NewRegisterSummaryViewModelDefinition(this, it) }
    viewModel { OneLovePackageViewModel(get()) }
    viewModel { CommunicationNewsViewModelDefinition(this, it) }
    viewModel { UrlSchemeViewModel(get()) }
    viewModel { ByPassLoginViewModelDefinition(this, it) }
    viewModel { NewRegisterEditAddressViewModelDefinition(this, it) }
    viewModel { SelectBillingViewModelDefinition(this, it) }
    viewModel { ManageDeviceTokenViewModelDefinition(this, it) }
    // The closing entry; a screen whose view model is not listed in this module cannot obtain it
    // through Koin's viewModel lookup.
    viewModel { NewRegisterSaveImageViewModelDefinition(this, it) }
}

/**
 * Use cases, one factory each (see UseCaseModuleLambda).
 */
val useCaseModule = module(moduleDeclaration = UseCaseModuleLambda)

/**
 * The view model factories, one single each (see ViewModelFactoryModuleDeclarations).
 */
val viewModelFactoryModule = module(moduleDeclaration = ViewModelFactoryModuleDeclarations)
