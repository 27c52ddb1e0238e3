/*
 * Declares the Koin module that registers each listed repository as a factory, so every injection
 * builds a new instance instead of sharing one. Most entries delegate to a definition function
 * that receives the resolving scope and the parameters passed at injection time. Two entries call
 * lowercase helpers with only the parameters, and two construct the repository inline.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.AuthRepository
import com.cylatra.easyapp.android.repo.BannerRepository
import com.cylatra.easyapp.android.repo.BillingRepository
import com.cylatra.easyapp.android.repo.BypassLoginRepository
import com.cylatra.easyapp.android.repo.CardOcrRepository
import com.cylatra.easyapp.android.repo.CommunicationNewsRepository
import com.cylatra.easyapp.android.repo.CredentialRepository
import com.cylatra.easyapp.android.repo.DataPrivacyRepository
import com.cylatra.easyapp.android.repo.DebugRepository
import com.cylatra.easyapp.android.repo.FacerecogKycOcrRepository
import com.cylatra.easyapp.android.repo.FibreRepository
import com.cylatra.easyapp.android.repo.LocationRepository
import com.cylatra.easyapp.android.repo.ManageLoginDeviceRepository
import com.cylatra.easyapp.android.repo.MenuRepository
import com.cylatra.easyapp.android.repo.MyGoalRepository
import com.cylatra.easyapp.android.repo.NewRegisterRepository
import com.cylatra.easyapp.android.repo.PackageRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.ProfileRepository
import com.cylatra.easyapp.android.repo.PushNotificationRepository
import com.cylatra.easyapp.android.repo.ResultInfoRepository
import com.cylatra.easyapp.android.repo.SimRepository
import com.cylatra.easyapp.android.repo.TermConditionRepository
import com.cylatra.easyapp.android.repo.VersionConfigRepository
import com.cylatra.easyapp.android.repo.interceptor.PermissionRepository

import org.koin.dsl.module

/**
 * Registered with factory rather than single, so no repository instance is reused between
 * injection sites.
 */
internal val repositoryModule = module {

    // Unlike the Definition calls below, this helper gets only the injection parameters, not the
    // scope.
    factory { authRepository(it) }
    // Passing this gives the definition the current Scope so it can resolve its own dependencies
    // with get; it forwards the caller's parameters unchanged.
    factory { BannerRepositoryDefinition(this, it) }
    // Built inline with its one dependency resolved by type; any injection parameters are ignored.
    factory { CredentialRepository(get()) }
    factory { DebugRepositoryDefinition(this, it) }
    factory { MenuRepositoryDefinition(this, it) }
    factory { ProfileRepositoryDefinition(this, it) }
    factory { TermConditionRepositoryDefinition(this, it) }
    factory { VersionConfigRepositoryDefinition(this, it) }
    factory { PiRepositoryDefinition(this, it) }
    // Like authRepository above, this helper receives only the parameters.
    factory { simRepository(it) }
    factory { CardOcrRepositoryDefinition(this, it) }
    factory { NewRegisterRepositoryDefinition(this, it) }
    factory { BillingRepositoryDefinition(this, it) }
    factory { PackageRepositoryDefinition(this, it) }
    factory { LocationRepositoryDefinition(this, it) }
    factory { PushNotificationRepositoryDefinition(this, it) }
    factory { BypassLoginRepositoryDefinition(this, it) }
    factory { MyGoalRepositoryDefinition(this, it) }
    factory { CommunicationNewsRepositoryDefinition(this, it) }
    factory { ResultInfoRepositoryDefinition(this, it) }
    factory { ManageLoginDeviceRepositoryDefinition(this, it) }
    // PermissionRepository comes from the repo.interceptor package, not repo, and is built inline
    // like CredentialRepository.
    factory { PermissionRepository(get()) }
    factory { FibreRepositoryDefinition(this, it) }
    factory { DataPrivacyRepositoryDefinition(this, it) }
    factory { PiOfflineRepositoryDefinition(this, it) }
    // Koin resolves definitions by type, so the order of these entries does not affect lookup.
    factory { FacerecogKycOcrRepositoryDefinition(this, it) }
}
