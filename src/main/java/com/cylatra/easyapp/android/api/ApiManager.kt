/*
 * Builds Retrofit service proxies for the app's REST APIs, each from a new Retrofit instance whose
 * HTTP client comes from NetworkClient.getClient with a chosen interceptor list. Every public
 * accessor goes through init, which sets the base URL, the client and a Gson converter. Services
 * that need a session get a RefreshTokenInterceptor holding a RefreshTokenService and the shared
 * TokenManager. The RefreshTokenService comes from refreshToken(), whose client carries a
 * RefreshTokenRequestInterceptor and no RefreshTokenInterceptor. Nothing is cached, so each call
 * builds new Retrofit and client instances.
 */
package com.cylatra.easyapp.android.api

import com.cylatra.easyapp.android.api.interceptor.RefreshTokenInterceptor
import com.cylatra.easyapp.android.api.interceptor.RefreshTokenRequestInterceptor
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
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * networkClient supplies both the base URLs and the clients; tokenManager is handed to every token
 * interceptor built here.
 */
class ApiManager(private val networkClient: NetworkClient,
                 private val tokenManager : TokenManager) {


    /**
     * No interceptors are added, so requests from this service carry nothing from TokenManager;
     * the same holds for every accessor below that passes emptyList().
     */
    fun auth(): AuthService {
        return init(networkClient.mainEndpoint, emptyList())
                .create(AuthService::class.java)
    }

    fun profile(): ProfileService {
        // Each call builds two Retrofit instances: the RefreshTokenService made by refreshToken()
        // for the interceptor, then this one.
        return init(networkClient.mainEndpoint, listOf(RefreshTokenInterceptor(refreshToken(), tokenManager)))
                .create(ProfileService::class.java)
    }


    fun menu(): MenuService {
        return init(networkClient.mainEndpoint, listOf(RefreshTokenInterceptor(refreshToken(), tokenManager)))
                .create(MenuService::class.java)
    }

    fun banner(): BannerService {
        return init(networkClient.mainEndpoint, listOf(RefreshTokenInterceptor(refreshToken(), tokenManager)))
                .create(BannerService::class.java)
    }

    fun versionConfig(): VersionConfigService {
        return init(networkClient.mainEndpoint, emptyList())
                .create(VersionConfigService::class.java)
    }

    /**
     * The refresh service uses RefreshTokenRequestInterceptor instead of RefreshTokenInterceptor,
     * so its own calls do not go through the interceptor that uses this service.
     */
    fun refreshToken(): RefreshTokenService {
        return init(networkClient.mainEndpoint, listOf(RefreshTokenRequestInterceptor(tokenManager)))
                .create(RefreshTokenService::class.java)
    }
    fun termCondition(): TermConditionService {
        return init(networkClient.mainEndpoint, listOf(RefreshTokenInterceptor(refreshToken(), tokenManager)))
                .create(TermConditionService::class.java)
    }

    fun prepaidIdentity(): PiService {
        return init(networkClient.mainEndpoint, listOf(RefreshTokenInterceptor(refreshToken(), tokenManager)))
                .create(PiService::class.java)
    }

    fun simInfo(): SimService {
        return init(networkClient.mainEndpoint, listOf(RefreshTokenInterceptor(refreshToken(), tokenManager)))
                .create(SimService::class.java)
    }

    fun cardOcr(): CardOcrService {
        // This service and piOffline are the only ones not on mainEndpoint; here the base URL is
        // cardOcrEndpoint and the client has no interceptors.
        return init(networkClient.cardOcrEndpoint, emptyList())
                .create(CardOcrService::class.java)
    }

    fun newRegister(): NewRegisterService {
        return init(networkClient.mainEndpoint, emptyList())
                .create(NewRegisterService::class.java)
    }

    fun billing(): BillingService {
        return init(networkClient.mainEndpoint, emptyList())
                .create(BillingService::class.java)
    }

    fun selectPackage(): PackageService {
        return init(networkClient.mainEndpoint, emptyList())
                .create(PackageService::class.java)
    }

    fun location(): LocationService {
        return init(networkClient.mainEndpoint, emptyList())
            .create(LocationService::class.java)
    }

    
    fun communicationNews(): CommunicationNewsService {
        return init(networkClient.mainEndpoint, listOf(RefreshTokenInterceptor(refreshToken(), tokenManager)))
                .create(CommunicationNewsService::class.java)
    }

    fun pushNotification(): PushNotificationService {
        return init(networkClient.mainEndpoint, emptyList())
                .create(PushNotificationService::class.java)
    }

    fun myGoal(): MyGoalService {
        return init(networkClient.mainEndpoint, emptyList())
                .create(MyGoalService::class.java)
    }

    fun manageDevice(): ManageLoginDeviceService {
        return init(networkClient.mainEndpoint, emptyList())
                .create(ManageLoginDeviceService::class.java)
    }

    fun fibre(): FibreService{
        return init(networkClient.mainEndpoint, emptyList())
                .create(FibreService::class.java)
    }

    fun dataPrivacy(): DataPrivacyService{
        return init(networkClient.mainEndpoint, emptyList())
                .create(DataPrivacyService::class.java)
    }

    fun facerecogKycOcr(): FacerecogKycOcrService {
        return init(networkClient.mainEndpoint, listOf(RefreshTokenInterceptor(refreshToken(), tokenManager)))
            .create(FacerecogKycOcrService::class.java)
    }

    fun piOffline(): PiOfflineService {
        // Uses the PI offline base URL but the same token refresh setup as the main-endpoint
        // services.
        return init(networkClient.piOfflineEndpoint, listOf(RefreshTokenInterceptor(refreshToken(), tokenManager)))
                .create(PiOfflineService::class.java)
    }

    /**
     * The interceptor list only shapes the client; the endpoint and converter are the same for
     * every service on a given base URL.
     */
    private fun init(endpoint: String, interceptorList: List<Interceptor>): Retrofit {
        val builder = Retrofit.Builder()
        // Retrofit rejects a base URL that does not end in a slash or cannot be parsed, so a bad
        // endpoint fails here when the accessor is called.
        builder.baseUrl(endpoint)
        builder.client(networkClient.getClient(interceptorList))
        // Request and response bodies are converted with Gson, so the service DTOs must match the
        // JSON field names.
        builder.addConverterFactory(GsonConverterFactory.create())
        return builder.build()
    }

}
