package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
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
import com.cylatra.easyapp.android.helper.urlscheme.UrlSchemeDataStore
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.library.boilerx.utility.database.Hawk

import org.koin.dsl.module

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
