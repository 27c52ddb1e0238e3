package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import com.orhanobut.hawk.Hawk
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() resolves by the type of the parameter it fills. Every constructor argument must
 * therefore be provided by some loaded module, or resolution fails with an exception at runtime.
 * Each single is created the first time it is resolved and reused after that.
 */
val appModule = module {

    // Every service definition below builds its own ApiManager, so service singletons do not share
    // an ApiManager.
    single(definition = AppExecutorsDefinition)

    single(definition = EndpointManagerDefinition)

    single(definition = TermConditionServiceDefinition)

    single(definition = VersionConfigServiceDefinition)

    single(definition = PiServiceDefinition)

    single(definition = SimServiceDefinition)

    single(definition = CardOcrServiceDefinition)

    single(definition = NewRegisterServiceDefinition)

    single(definition = BillingServiceDefinition)

    single(definition = PackageServiceDefinition)

    single(definition = LocationServiceDefinition)

    single(definition = CommunicationNewsServiceDefinition)

}

val databaseModule = module {

    single { HawkMobile }

    single { BpServicePreference() }

    single { BillingPackagePreference() }

    single { NetPackagePreference() }

    single { WebAdminPreference() }

    single { NetworkRequestPreference() }

    single { RegisterOutPreference() }

    single { MainEndpointConfigPreference() }

    single { CardOcrEndpointConfigPreference() }

    single { DataPrivacyEndpointConfigPreference() }

    single { PiOfflineEndpointConfigPreference() }

    single { ChooseNumberPreference() }

    single { MainUrlPreference() }

    // Hawk is initialised only when this definition is first resolved; get() takes its context
    // argument from the container.
    single { Hawk.init(get()).build() }

    // androidApplication() works only if an Android context was given to Koin at startup.
    single { AppDatabase.getInstance(androidApplication()) }

}

val utilityModule = module {

    single { AppExtensions() }

    single { provideGson() }

    single { provideNetworkConnectionLiveData(androidApplication()) }

    single { CameraManager(get()) }

    single { AppImageManager() }

    single { BpServiceManager() }

}

val viewModelModule = module {

    // viewModel keeps the instance in the Android ViewModel store, so it survives configuration
    // changes in a way a plain single is not tied to.
    viewModel { LoginViewModel(get(), get()) }

}

val viewModelFactoryModule = module {

    single { LoginViewModelFactory() }

}

val repositoryModule = module {

    single { LoginOtpRepository(get(), get()) }

}

val useCaseModule = module {

    single { LoginNumberCheckUseCase(get()) }

    single { LoginVerifyOtpUseCase(get()) }

    single { LoginNewRegisterUseCase(get()) }

}
