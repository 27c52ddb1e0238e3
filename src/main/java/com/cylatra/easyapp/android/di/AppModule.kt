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
import com.cylatra.library.boilerx.repository.core.AppExecutors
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
