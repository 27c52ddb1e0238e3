/*
 * Registers the app's use-case classes as Koin factory definitions on a Module supplied by the
 * caller. For each class, invoke builds a lambda that fills every constructor argument with a
 * typed scope.get() call. It wraps that lambda in a BeanDefinition keyed on the class, marks the
 * definition Kind.Factory, and declares it with default options. Nothing is instantiated while
 * this runs: Koin calls a lambda only when its type is requested, so each injection receives a new
 * object. All modules holding the dependencies must be loaded before these types are resolved,
 * because the scope.get() calls run at that later moment.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.allmenu.AllMainMenuUseCase
import com.cylatra.easyapp.android.domain.auth.BypassLogInUseCase
import com.cylatra.easyapp.android.domain.auth.GetAccessTokenUseCase
import com.cylatra.easyapp.android.domain.auth.GetBypassAccessTokenUseCase
import com.cylatra.easyapp.android.domain.auth.GetStoredAccessTokenUseCase
import com.cylatra.easyapp.android.domain.auth.GetUsernameUseCase
import com.cylatra.easyapp.android.domain.auth.LogInPiOfflineUseCase
import com.cylatra.easyapp.android.domain.auth.LogInUseCase
import com.cylatra.easyapp.android.domain.auth.RefreshTokenUseCase
import com.cylatra.easyapp.android.domain.banner.GetBannerUseCase
import com.cylatra.easyapp.android.domain.billing.ConvertConvergentBillToItemUseCase
import com.cylatra.easyapp.android.domain.billing.ConvertFreeSimBillToItemUseCase
import com.cylatra.easyapp.android.domain.billing.ConvertNetExtremeBillToItemUseCase
import com.cylatra.easyapp.android.domain.billing.GetBillingAccountUseCase
import com.cylatra.easyapp.android.domain.billing.GetBillingConvergentUseCase
import com.cylatra.easyapp.android.domain.billing.GetBillingCycleUseCase
import com.cylatra.easyapp.android.domain.billing.GetBillingNetExtremeUseCase
import com.cylatra.easyapp.android.domain.billing.QueryBillingCycleUseCase
import com.cylatra.easyapp.android.domain.buildconfig.ClearCardOcrEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.ClearDataPrivacyEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.ClearMainEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.ClearPiOfflineEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.CreateMainEndpointConfigUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetCardOcrEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetDataPrivacyEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetMainEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetPiOfflineEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetCardOcrEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetDataPrivacyEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetMainEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetPiOfflineEndpointUseCase
import com.cylatra.easyapp.android.domain.config.CheckNeedUpdateUseCase
import com.cylatra.easyapp.android.domain.dataprivacy.AddDataPrivacyLogUseCase
import com.cylatra.easyapp.android.domain.debug.GetAllDebugUrlHistoryUseCase
import com.cylatra.easyapp.android.domain.debug.InsertDebugUrlHistoryUseCase
import com.cylatra.easyapp.android.domain.fibre.GetFibreTokenIdUseCase
import com.cylatra.easyapp.android.domain.forgotpassword.GetForgotPasswordUrlUseCase
import com.cylatra.easyapp.android.domain.location.GetAllZipCodeUseCase
import com.cylatra.easyapp.android.domain.location.GetDistrictUseCase
import com.cylatra.easyapp.android.domain.location.GetProvinceIdByZipCodeUseCase
import com.cylatra.easyapp.android.domain.location.GetSubDistrictUseCase
import com.cylatra.easyapp.android.domain.location.SaveLocationUseCase
import com.cylatra.easyapp.android.domain.login.AddLoggedInUsernameUseCase
import com.cylatra.easyapp.android.domain.login.CheckLogInMethodUseCase
import com.cylatra.easyapp.android.domain.login.ClearLogInMethodUseCase
import com.cylatra.easyapp.android.domain.login.ClearLoggedInUsernameUseCase
import com.cylatra.easyapp.android.domain.login.ClearRememberCredentialUseCase
import com.cylatra.easyapp.android.domain.login.GetAccessTokenWithoutErrorUseCase
import com.cylatra.easyapp.android.domain.login.GetRememberCredentialUseCase
import com.cylatra.easyapp.android.domain.login.HasUserLoggedInBeforeUseCase
import com.cylatra.easyapp.android.domain.login.IsLocationPermissionPermanentDeniedUseCase
import com.cylatra.easyapp.android.domain.login.IsRequestLocationPermissionFirstTimeUseCase
import com.cylatra.easyapp.android.domain.login.SaveIsLocationPermissionPermanentDeniedUseCase
import com.cylatra.easyapp.android.domain.login.SaveRememberCredentialUseCase
import com.cylatra.easyapp.android.domain.login.SaveRequestLocationPermissionFirstTimeUseCase
import com.cylatra.easyapp.android.domain.login.SetLogInMethodUseCase
import com.cylatra.easyapp.android.domain.login.ValidateUsernamePasswordUseCase
import com.cylatra.easyapp.android.domain.logindevice.DeleteSessionTokenUseCase
import com.cylatra.easyapp.android.domain.logindevice.GetDeviceTokenUseCase
import com.cylatra.easyapp.android.domain.logindevice.IsSelfDeviceIdUseCase
import com.cylatra.easyapp.android.domain.main.ConvertBottomNavigationBarListUseCase
import com.cylatra.easyapp.android.domain.main.ConvertMainMenuListUseCase
import com.cylatra.easyapp.android.domain.menu.GetAllMenuUseCase
import com.cylatra.easyapp.android.domain.menu.GetArsMenuUrlUseCase
import com.cylatra.easyapp.android.domain.menu.GetConfigMCPermissionUseCase
import com.cylatra.easyapp.android.domain.menu.GetFibreDeepLinkUseCase
import com.cylatra.easyapp.android.domain.menu.GetLocationNameUseCase
import com.cylatra.easyapp.android.domain.menu.GetMainMenuUseCase
import com.cylatra.easyapp.android.domain.menu.GetMenuUrlUseCase
import com.cylatra.easyapp.android.domain.menu.GetSalesReportUrlUseCase
import com.cylatra.easyapp.android.domain.mygoal.GetSummaryPaymentUseCase
import com.cylatra.easyapp.android.domain.newregister.CheckSellerUseCase
import com.cylatra.easyapp.android.domain.newregister.CreateNewRegistrationUseCase
import com.cylatra.easyapp.android.domain.newregister.GetConfigMCUseCase
import com.cylatra.easyapp.android.domain.newregister.GetCurrentDateUseCase
import com.cylatra.easyapp.android.domain.newregister.GetMainPackageUseCase
import com.cylatra.easyapp.android.domain.newregister.GetMinimumPackageUseCase
import com.cylatra.easyapp.android.domain.newregister.GetPackageTermConditionUseCase
import com.cylatra.easyapp.android.domain.newregister.GetQueryTariffSellingModelInfoUseCase
import com.cylatra.easyapp.android.domain.newregister.SaveNewRegistrationImageUseCase
import com.cylatra.easyapp.android.domain.newregister.UpdateSaleTransactionUseCase
import com.cylatra.easyapp.android.domain.newregister.ValidateCardBlackListLimitUseCase
import com.cylatra.easyapp.android.domain.newregister.ValidateCustomerUseCase
import com.cylatra.easyapp.android.domain.newregister.VerifyOneLoveNumberUseCase
import com.cylatra.easyapp.android.domain.newregister.VerifySimUseCase
import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsByIdUseCase
import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsCountUseCase
import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsNotificationCountUseCase
import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsUseCase
import com.cylatra.easyapp.android.domain.news.SendCommunicationNewsReadUseCase
import com.cylatra.easyapp.android.domain.ocr.GetCardInfoUseCase
import com.cylatra.easyapp.android.domain.ocr.GetCardOcrRawResponseUseCase
import com.cylatra.easyapp.android.domain.ocr.GetFacecogkycOcrUseCase
import com.cylatra.easyapp.android.domain.pi.ActivateFirstTimeUseCase
import com.cylatra.easyapp.android.domain.pi.CheckBypassVerifyIdentityUseCase
import com.cylatra.easyapp.android.domain.pi.CheckCardCidLaserUseCase
import com.cylatra.easyapp.android.domain.pi.CheckDeathStatusUseCase
import com.cylatra.easyapp.android.domain.pi.CheckLimitMobileNumberUseCase
import com.cylatra.easyapp.android.domain.pi.ClassifyCardImageUseCase
import com.cylatra.easyapp.android.domain.pi.CompareFaceNonIdUseCase
import com.cylatra.easyapp.android.domain.pi.CompareFaceUseCase
import com.cylatra.easyapp.android.domain.pi.GetAllProvinceUseCase
import com.cylatra.easyapp.android.domain.pi.GetSimProfileUseCase
import com.cylatra.easyapp.android.domain.pi.GetSimTypeUseCase
import com.cylatra.easyapp.android.domain.pi.GetTopUpUrlUseCase
import com.cylatra.easyapp.android.domain.pi.GetVasPackageUrlUseCase
import com.cylatra.easyapp.android.domain.pi.GetZipCodeListUseCase
import com.cylatra.easyapp.android.domain.pi.IsSimPrepaidUseCase
import com.cylatra.easyapp.android.domain.pi.PrepaidIdentifyAndActivateUseCase
import com.cylatra.easyapp.android.domain.pi.PrepaidIdentifyUseCase
import com.cylatra.easyapp.android.domain.pi.SaveImageFaceRecognizeUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCardExpireDateUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCardTypeUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCustomerAgeUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateIdCardBlackListUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateStringDateUseCase
import com.cylatra.easyapp.android.domain.pi.VerifyChipIdUseCase
import com.cylatra.easyapp.android.domain.pi.VerifyIdCardUseCase
import com.cylatra.easyapp.android.domain.pioffline.CheckServiceStatusUseCase
import com.cylatra.easyapp.android.domain.pioffline.CompareFacePiOfflineUseCase
import com.cylatra.easyapp.android.domain.pioffline.GetPiOfflineCredentialUseCase
import com.cylatra.easyapp.android.domain.pioffline.GetUserInfoPiOfflineUseCase
import com.cylatra.easyapp.android.domain.pioffline.InquiryNumberUseCase
import com.cylatra.easyapp.android.domain.pioffline.InquirySimUseCase
import com.cylatra.easyapp.android.domain.pioffline.PrepaidIdentifyOfflineUseCase
import com.cylatra.easyapp.android.domain.pioffline.SavePiOfflineCredentialUseCase
import com.cylatra.easyapp.android.domain.profile.GetUserInfoForForwardUrlUseCase
import com.cylatra.easyapp.android.domain.profile.GetUserInfoUseCase
import com.cylatra.easyapp.android.domain.profile.SaveLocationCodeUseCase
import com.cylatra.easyapp.android.domain.profile.SaveSelectedAscCodeUseCase
import com.cylatra.easyapp.android.domain.profile.VerifyLocationCodeUseCase
import com.cylatra.easyapp.android.domain.resultinfo.ClearResultInfoUseCase
import com.cylatra.easyapp.android.domain.resultinfo.GetResultInfoUseCase
import com.cylatra.easyapp.android.domain.resultinfo.SaveResultInfoUseCase
import com.cylatra.easyapp.android.domain.setting.ClearPinCodeUseCase
import com.cylatra.easyapp.android.domain.setting.CreateSettingMenuUseCase
import com.cylatra.easyapp.android.domain.setting.GetPassCodeSettingUseCase
import com.cylatra.easyapp.android.domain.setting.GetPinCodeUseCase
import com.cylatra.easyapp.android.domain.setting.SetPinCodeUseCase
import com.cylatra.easyapp.android.domain.setting.SetPinEnableUseCase
import com.cylatra.easyapp.android.domain.setting.SetTouchIdUseCase
import com.cylatra.easyapp.android.domain.setting.VerifyPinCodeUseCase
import com.cylatra.easyapp.android.domain.termcondition.AcceptTermConditionUseCase
import com.cylatra.easyapp.android.domain.termcondition.CheckTermConditionUseCase
import com.cylatra.easyapp.android.domain.termcondition.GetTermConditionUseCase
import com.cylatra.easyapp.android.domain.termcondition.ValidateUsernameUseCase
import com.cylatra.easyapp.android.domain.urlscheme.HandleUrlSchemeUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Registers every use case as a Koin factory definition.
internal object UseCaseModuleLambda : (Module) -> Unit {
  /**
   * Runs once for the Module it receives and only appends definitions to it. Calling it twice on
   * the same Module would declare every class a second time, which the false override flag
   * forbids. The order of the blocks has no effect on lookups, because no lambda runs during
   * registration, so a use case may depend on one registered further down. Every block has the
   * same five steps. To add a use case, copy one block and make the number of scope.get() calls
   * match the constructor's parameter count.
   */
  override fun invoke(module: Module): Unit {
    // Three scope.get() calls fill the three constructor parameters, evaluated left to right.
    // Kotlin infers each call's requested type from the parameter it feeds. If any of the three
    // types has no registration, that lookup throws, and CheckNeedUpdateUseCase cannot be built on
    // that request. The lambda has the (Scope, DefinitionParameters) -> T shape that Koin expects
    // of a definition.
    val localCheckNeedUpdateUseCase: (Scope, DefinitionParameters) -> CheckNeedUpdateUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CheckNeedUpdateUseCase(scope.get(), scope.get(), scope.get())
    }
    // The definition is keyed on the concrete class given as the third argument, and the two nulls
    // leave both qualifier and scope name unset. No secondary types are bound, so only this exact
    // class works as a lookup key. Asking for an interface the class implements would not find
    // this definition.
    val definitionCheckNeedUpdateUseCase: BeanDefinition<CheckNeedUpdateUseCase> =
        BeanDefinition<CheckNeedUpdateUseCase>(null, null, CheckNeedUpdateUseCase::class)
    // Attaching the lambda is what lets Koin build instances later. The definition gets both its
    // lambda and its kind before it is handed to the module, so it is complete by the time any
    // resolution can reach it.
    definitionCheckNeedUpdateUseCase.definition = localCheckNeedUpdateUseCase
    // Kind.Factory makes Koin call the lambda on every request and keep no instance. Two
    // components that both ask for CheckNeedUpdateUseCase therefore get two separate objects, and
    // state held inside one is never visible through the other.
    definitionCheckNeedUpdateUseCase.kind = Kind.Factory
    // Options(false, false) turns off creation at start, which does not apply to a factory anyway,
    // and turns off overriding. A second unqualified declaration of the same class is therefore
    // rejected instead of silently replacing this one.
    module.declareDefinition(definitionCheckNeedUpdateUseCase, Options(false, false))
    // One scope.get() supplies the single constructor argument, typed by that parameter. The
    // pin-code use cases that follow, GetPassCodeSetting through VerifyPinCode, are each declared
    // separately. Whether they reach one shared underlying object depends only on how that
    // dependency is registered, not on anything in this file.
    val localClearPinCodeUseCase: (Scope, DefinitionParameters) -> ClearPinCodeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ClearPinCodeUseCase(scope.get())
    }
    val definitionClearPinCodeUseCase: BeanDefinition<ClearPinCodeUseCase> =
        BeanDefinition<ClearPinCodeUseCase>(null, null, ClearPinCodeUseCase::class)
    definitionClearPinCodeUseCase.definition = localClearPinCodeUseCase
    definitionClearPinCodeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionClearPinCodeUseCase, Options(false, false))
    // Resolves one dependency at request time. Because resolution is lazy, a missing registration
    // for that dependency shows up only when GetPassCodeSettingUseCase is first requested, not
    // when this module is built or loaded.
    val localGetPassCodeSettingUseCase: (Scope, DefinitionParameters) -> GetPassCodeSettingUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetPassCodeSettingUseCase(scope.get())
    }
    val definitionGetPassCodeSettingUseCase: BeanDefinition<GetPassCodeSettingUseCase> =
        BeanDefinition<GetPassCodeSettingUseCase>(null, null, GetPassCodeSettingUseCase::class)
    definitionGetPassCodeSettingUseCase.definition = localGetPassCodeSettingUseCase
    definitionGetPassCodeSettingUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetPassCodeSettingUseCase, Options(false, false))
    // Built from one scope lookup each time it is injected. Koin keeps no reference to factory
    // results, so a caller that wants to reuse a GetPinCodeUseCase must hold on to the object it
    // received.
    val localGetPinCodeUseCase: (Scope, DefinitionParameters) -> GetPinCodeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetPinCodeUseCase(scope.get())
    }
    val definitionGetPinCodeUseCase: BeanDefinition<GetPinCodeUseCase> =
        BeanDefinition<GetPinCodeUseCase>(null, null, GetPinCodeUseCase::class)
    definitionGetPinCodeUseCase.definition = localGetPinCodeUseCase
    definitionGetPinCodeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetPinCodeUseCase, Options(false, false))
    // A single scope.get() fills the constructor, and its requested type comes from the
    // GetPinCode-style constructor of SetPinCodeUseCase. Changing that parameter's type therefore
    // changes which registration is looked up, with no edit needed in this block.
    val localSetPinCodeUseCase: (Scope, DefinitionParameters) -> SetPinCodeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SetPinCodeUseCase(scope.get())
    }
    val definitionSetPinCodeUseCase: BeanDefinition<SetPinCodeUseCase> =
        BeanDefinition<SetPinCodeUseCase>(null, null, SetPinCodeUseCase::class)
    definitionSetPinCodeUseCase.definition = localSetPinCodeUseCase
    definitionSetPinCodeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSetPinCodeUseCase, Options(false, false))
    // One lookup per construction. If the dependency is itself registered as a factory, each
    // SetPinEnableUseCase receives its own copy of it. If it is registered as a single, all copies
    // share one. That choice is made by the dependency's own registration.
    val localSetPinEnableUseCase: (Scope, DefinitionParameters) -> SetPinEnableUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SetPinEnableUseCase(scope.get())
    }
    val definitionSetPinEnableUseCase: BeanDefinition<SetPinEnableUseCase> =
        BeanDefinition<SetPinEnableUseCase>(null, null, SetPinEnableUseCase::class)
    definitionSetPinEnableUseCase.definition = localSetPinEnableUseCase
    definitionSetPinEnableUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSetPinEnableUseCase, Options(false, false))
    // One scope.get() call. An exception thrown while the dependency is being built propagates out
    // of this lambda, so a failure reported for SetTouchIdUseCase may actually start one level
    // deeper, in its argument's construction.
    val localSetTouchIdUseCase: (Scope, DefinitionParameters) -> SetTouchIdUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SetTouchIdUseCase(scope.get())
    }
    val definitionSetTouchIdUseCase: BeanDefinition<SetTouchIdUseCase> =
        BeanDefinition<SetTouchIdUseCase>(null, null, SetTouchIdUseCase::class)
    definitionSetTouchIdUseCase.definition = localSetTouchIdUseCase
    definitionSetTouchIdUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSetTouchIdUseCase, Options(false, false))
    // One dependency is resolved per request. Like the other pin-code factories, each injection
    // produces a new VerifyPinCodeUseCase, so two callers verifying a pin never share the use-case
    // object or any field it keeps.
    val localVerifyPinCodeUseCase: (Scope, DefinitionParameters) -> VerifyPinCodeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      VerifyPinCodeUseCase(scope.get())
    }
    val definitionVerifyPinCodeUseCase: BeanDefinition<VerifyPinCodeUseCase> =
        BeanDefinition<VerifyPinCodeUseCase>(null, null, VerifyPinCodeUseCase::class)
    definitionVerifyPinCodeUseCase.definition = localVerifyPinCodeUseCase
    definitionVerifyPinCodeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionVerifyPinCodeUseCase, Options(false, false))
    // The constructor takes no arguments, so building it consults no other registration and cannot
    // fail for lack of one. It is still a factory, so each request returns a separate
    // CreateSettingMenuUseCase.
    val localCreateSettingMenuUseCase: (Scope, DefinitionParameters) -> CreateSettingMenuUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CreateSettingMenuUseCase()
    }
    val definitionCreateSettingMenuUseCase: BeanDefinition<CreateSettingMenuUseCase> =
        BeanDefinition<CreateSettingMenuUseCase>(null, null, CreateSettingMenuUseCase::class)
    definitionCreateSettingMenuUseCase.definition = localCreateSettingMenuUseCase
    definitionCreateSettingMenuUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCreateSettingMenuUseCase, Options(false, false))
    // A single scope lookup provides LogInUseCase's only constructor argument. The lookup is
    // repeated for every new instance; it is not done once when the module is built.
    val localLogInUseCase: (Scope, DefinitionParameters) -> LogInUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      LogInUseCase(scope.get())
    }
    val definitionLogInUseCase: BeanDefinition<LogInUseCase> =
        BeanDefinition<LogInUseCase>(null, null, LogInUseCase::class)
    definitionLogInUseCase.definition = localLogInUseCase
    definitionLogInUseCase.kind = Kind.Factory
    module.declareDefinition(definitionLogInUseCase, Options(false, false))
    // Two lookups fill the first and then the second constructor parameter, each typed
    // independently. If both parameters had the same type, both calls would hit the same
    // registration, and whether they got one object or two would depend on that registration's
    // kind.
    val localGetAccessTokenUseCase: (Scope, DefinitionParameters) -> GetAccessTokenUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetAccessTokenUseCase(scope.get(), scope.get())
    }
    val definitionGetAccessTokenUseCase: BeanDefinition<GetAccessTokenUseCase> =
        BeanDefinition<GetAccessTokenUseCase>(null, null, GetAccessTokenUseCase::class)
    definitionGetAccessTokenUseCase.definition = localGetAccessTokenUseCase
    definitionGetAccessTokenUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetAccessTokenUseCase, Options(false, false))
    // One lookup per creation. RefreshTokenUseCase and GetAccessTokenUseCase are unrelated
    // registrations here, so any connection between them must come through the dependencies they
    // resolve, not through this module.
    val localRefreshTokenUseCase: (Scope, DefinitionParameters) -> RefreshTokenUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      RefreshTokenUseCase(scope.get())
    }
    val definitionRefreshTokenUseCase: BeanDefinition<RefreshTokenUseCase> =
        BeanDefinition<RefreshTokenUseCase>(null, null, RefreshTokenUseCase::class)
    definitionRefreshTokenUseCase.definition = localRefreshTokenUseCase
    definitionRefreshTokenUseCase.kind = Kind.Factory
    module.declareDefinition(definitionRefreshTokenUseCase, Options(false, false))
    // Takes one resolved dependency. Because GetUsernameUseCase is a factory, any value an
    // instance keeps in its own fields lasts only as long as that instance; the next injection
    // starts from a new object.
    val localGetUsernameUseCase: (Scope, DefinitionParameters) -> GetUsernameUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetUsernameUseCase(scope.get())
    }
    val definitionGetUsernameUseCase: BeanDefinition<GetUsernameUseCase> =
        BeanDefinition<GetUsernameUseCase>(null, null, GetUsernameUseCase::class)
    definitionGetUsernameUseCase.definition = localGetUsernameUseCase
    definitionGetUsernameUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetUsernameUseCase, Options(false, false))
    // Constructed with no arguments, so it depends on nothing registered. Each request still
    // returns a new, independent ValidateUsernamePasswordUseCase.
    val localValidateUsernamePasswordUseCase:
        (Scope, DefinitionParameters) -> ValidateUsernamePasswordUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ValidateUsernamePasswordUseCase()
    }
    val definitionValidateUsernamePasswordUseCase: BeanDefinition<ValidateUsernamePasswordUseCase> =
        BeanDefinition<ValidateUsernamePasswordUseCase>(null, null,
        ValidateUsernamePasswordUseCase::class)
    definitionValidateUsernamePasswordUseCase.definition = localValidateUsernamePasswordUseCase
    definitionValidateUsernamePasswordUseCase.kind = Kind.Factory
    module.declareDefinition(definitionValidateUsernamePasswordUseCase, Options(false, false))
    // One dependency per instance, resolved when GetStoredAccessTokenUseCase is requested.
    // Requesting it before the module that holds that dependency is loaded throws at that moment,
    // not at registration.
    val localGetStoredAccessTokenUseCase:
        (Scope, DefinitionParameters) -> GetStoredAccessTokenUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetStoredAccessTokenUseCase(scope.get())
    }
    val definitionGetStoredAccessTokenUseCase: BeanDefinition<GetStoredAccessTokenUseCase> =
        BeanDefinition<GetStoredAccessTokenUseCase>(null, null, GetStoredAccessTokenUseCase::class)
    definitionGetStoredAccessTokenUseCase.definition = localGetStoredAccessTokenUseCase
    definitionGetStoredAccessTokenUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetStoredAccessTokenUseCase, Options(false, false))
    // Resolves one constructor argument per build. AcceptTermConditionUseCase,
    // CheckTermConditionUseCase and GetTermConditionUseCase are three separate factories, so each
    // injection of any one of them gets its own object.
    val localAcceptTermConditionUseCase:
        (Scope, DefinitionParameters) -> AcceptTermConditionUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      AcceptTermConditionUseCase(scope.get())
    }
    val definitionAcceptTermConditionUseCase: BeanDefinition<AcceptTermConditionUseCase> =
        BeanDefinition<AcceptTermConditionUseCase>(null, null, AcceptTermConditionUseCase::class)
    definitionAcceptTermConditionUseCase.definition = localAcceptTermConditionUseCase
    definitionAcceptTermConditionUseCase.kind = Kind.Factory
    module.declareDefinition(definitionAcceptTermConditionUseCase, Options(false, false))
    // Two scope lookups fill its two parameters in order, and both must resolve for an instance to
    // exist. A missing registration for either type makes every request for
    // CheckTermConditionUseCase fail, even if the other type resolves.
    val localCheckTermConditionUseCase:
        (Scope, DefinitionParameters) -> CheckTermConditionUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CheckTermConditionUseCase(scope.get(), scope.get())
    }
    val definitionCheckTermConditionUseCase: BeanDefinition<CheckTermConditionUseCase> =
        BeanDefinition<CheckTermConditionUseCase>(null, null, CheckTermConditionUseCase::class)
    definitionCheckTermConditionUseCase.definition = localCheckTermConditionUseCase
    definitionCheckTermConditionUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCheckTermConditionUseCase, Options(false, false))
    // Needs a single resolved dependency. Nothing in this module limits how many
    // GetTermConditionUseCase objects exist at once, since every request creates another.
    val localGetTermConditionUseCase:
        (Scope, DefinitionParameters) -> GetTermConditionUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetTermConditionUseCase(scope.get())
    }
    val definitionGetTermConditionUseCase: BeanDefinition<GetTermConditionUseCase> =
        BeanDefinition<GetTermConditionUseCase>(null, null, GetTermConditionUseCase::class)
    definitionGetTermConditionUseCase.definition = localGetTermConditionUseCase
    definitionGetTermConditionUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetTermConditionUseCase, Options(false, false))
    // No-argument constructor, so the factory builds it without querying the scope. It stays
    // buildable even if no other module providing dependencies has been loaded.
    val localValidateUsernameUseCase:
        (Scope, DefinitionParameters) -> ValidateUsernameUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ValidateUsernameUseCase()
    }
    val definitionValidateUsernameUseCase: BeanDefinition<ValidateUsernameUseCase> =
        BeanDefinition<ValidateUsernameUseCase>(null, null, ValidateUsernameUseCase::class)
    definitionValidateUsernameUseCase.definition = localValidateUsernameUseCase
    definitionValidateUsernameUseCase.kind = Kind.Factory
    module.declareDefinition(definitionValidateUsernameUseCase, Options(false, false))
    // One scope.get() per instance. CheckLogInMethodUseCase, ClearLogInMethodUseCase and
    // SetLogInMethodUseCase each pull their own dependency. A value set through one is visible to
    // another only if the objects they resolve are shared, and that is decided by those objects'
    // registrations.
    val localCheckLogInMethodUseCase:
        (Scope, DefinitionParameters) -> CheckLogInMethodUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CheckLogInMethodUseCase(scope.get())
    }
    val definitionCheckLogInMethodUseCase: BeanDefinition<CheckLogInMethodUseCase> =
        BeanDefinition<CheckLogInMethodUseCase>(null, null, CheckLogInMethodUseCase::class)
    definitionCheckLogInMethodUseCase.definition = localCheckLogInMethodUseCase
    definitionCheckLogInMethodUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCheckLogInMethodUseCase, Options(false, false))
    // Resolves its one argument when requested. Several use cases here may ask for the same
    // argument type; each of those asks is a separate request to Koin, answered according to that
    // type's registration.
    val localClearLogInMethodUseCase:
        (Scope, DefinitionParameters) -> ClearLogInMethodUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ClearLogInMethodUseCase(scope.get())
    }
    val definitionClearLogInMethodUseCase: BeanDefinition<ClearLogInMethodUseCase> =
        BeanDefinition<ClearLogInMethodUseCase>(null, null, ClearLogInMethodUseCase::class)
    definitionClearLogInMethodUseCase.definition = localClearLogInMethodUseCase
    definitionClearLogInMethodUseCase.kind = Kind.Factory
    module.declareDefinition(definitionClearLogInMethodUseCase, Options(false, false))
    // A single lookup builds it. ClearRememberCredentialUseCase, GetRememberCredentialUseCase and
    // SaveRememberCredentialUseCase are each created independently for every injection, with no
    // link between their instances in this file.
    val localClearRememberCredentialUseCase:
        (Scope, DefinitionParameters) -> ClearRememberCredentialUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ClearRememberCredentialUseCase(scope.get())
    }
    val definitionClearRememberCredentialUseCase: BeanDefinition<ClearRememberCredentialUseCase> =
        BeanDefinition<ClearRememberCredentialUseCase>(null, null,
        ClearRememberCredentialUseCase::class)
    definitionClearRememberCredentialUseCase.definition = localClearRememberCredentialUseCase
    definitionClearRememberCredentialUseCase.kind = Kind.Factory
    module.declareDefinition(definitionClearRememberCredentialUseCase, Options(false, false))
    // One scope lookup builds it. It is registered under its own class, separate from
    // GetAccessTokenUseCase, so requesting one never returns the other, and neither stands in for
    // the other if one registration is removed.
    val localGetAccessTokenWithoutErrorUseCase:
        (Scope, DefinitionParameters) -> GetAccessTokenWithoutErrorUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetAccessTokenWithoutErrorUseCase(scope.get())
    }
    val definitionGetAccessTokenWithoutErrorUseCase:
        BeanDefinition<GetAccessTokenWithoutErrorUseCase> =
        BeanDefinition<GetAccessTokenWithoutErrorUseCase>(null, null,
        GetAccessTokenWithoutErrorUseCase::class)
    definitionGetAccessTokenWithoutErrorUseCase.definition = localGetAccessTokenWithoutErrorUseCase
    definitionGetAccessTokenWithoutErrorUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetAccessTokenWithoutErrorUseCase, Options(false, false))
    // One dependency, resolved again for each new instance through the scope Koin passes to the
    // lambda at request time.
    val localGetRememberCredentialUseCase:
        (Scope, DefinitionParameters) -> GetRememberCredentialUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetRememberCredentialUseCase(scope.get())
    }
    val definitionGetRememberCredentialUseCase: BeanDefinition<GetRememberCredentialUseCase> =
        BeanDefinition<GetRememberCredentialUseCase>(null, null,
        GetRememberCredentialUseCase::class)
    definitionGetRememberCredentialUseCase.definition = localGetRememberCredentialUseCase
    definitionGetRememberCredentialUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetRememberCredentialUseCase, Options(false, false))
    // Single-argument construction from the scope. Because this is a factory, anything kept in the
    // fields of one SaveRememberCredentialUseCase is absent from the instance another caller
    // receives.
    val localSaveRememberCredentialUseCase:
        (Scope, DefinitionParameters) -> SaveRememberCredentialUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SaveRememberCredentialUseCase(scope.get())
    }
    val definitionSaveRememberCredentialUseCase: BeanDefinition<SaveRememberCredentialUseCase> =
        BeanDefinition<SaveRememberCredentialUseCase>(null, null,
        SaveRememberCredentialUseCase::class)
    definitionSaveRememberCredentialUseCase.definition = localSaveRememberCredentialUseCase
    definitionSaveRememberCredentialUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSaveRememberCredentialUseCase, Options(false, false))
    // Built from one resolved dependency per request. Where this block sits relative to
    // CheckLogInMethodUseCase does not matter, because neither lambda runs while this method
    // registers them.
    val localSetLogInMethodUseCase:
        (Scope, DefinitionParameters) -> SetLogInMethodUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SetLogInMethodUseCase(scope.get())
    }
    val definitionSetLogInMethodUseCase: BeanDefinition<SetLogInMethodUseCase> =
        BeanDefinition<SetLogInMethodUseCase>(null, null, SetLogInMethodUseCase::class)
    definitionSetLogInMethodUseCase.definition = localSetLogInMethodUseCase
    definitionSetLogInMethodUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSetLogInMethodUseCase, Options(false, false))
    // One lookup per instance. AddLoggedInUsernameUseCase, HasUserLoggedInBeforeUseCase and
    // ClearLoggedInUsernameUseCase are declared as consecutive, independent factories, each with a
    // single dependency.
    val localAddLoggedInUsernameUseCase:
        (Scope, DefinitionParameters) -> AddLoggedInUsernameUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      AddLoggedInUsernameUseCase(scope.get())
    }
    val definitionAddLoggedInUsernameUseCase: BeanDefinition<AddLoggedInUsernameUseCase> =
        BeanDefinition<AddLoggedInUsernameUseCase>(null, null, AddLoggedInUsernameUseCase::class)
    definitionAddLoggedInUsernameUseCase.definition = localAddLoggedInUsernameUseCase
    definitionAddLoggedInUsernameUseCase.kind = Kind.Factory
    module.declareDefinition(definitionAddLoggedInUsernameUseCase, Options(false, false))
    // Takes one dependency from the scope. Any answer it gives comes from that dependency and its
    // own code, not from state held by this factory, since Koin keeps nothing between calls.
    val localHasUserLoggedInBeforeUseCase:
        (Scope, DefinitionParameters) -> HasUserLoggedInBeforeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      HasUserLoggedInBeforeUseCase(scope.get())
    }
    val definitionHasUserLoggedInBeforeUseCase: BeanDefinition<HasUserLoggedInBeforeUseCase> =
        BeanDefinition<HasUserLoggedInBeforeUseCase>(null, null,
        HasUserLoggedInBeforeUseCase::class)
    definitionHasUserLoggedInBeforeUseCase.definition = localHasUserLoggedInBeforeUseCase
    definitionHasUserLoggedInBeforeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionHasUserLoggedInBeforeUseCase, Options(false, false))
    // Single scope lookup at construction. If that lookup fails, creation is aborted, no instance
    // is returned, and the next request tries the whole resolution again from scratch.
    val localClearLoggedInUsernameUseCase:
        (Scope, DefinitionParameters) -> ClearLoggedInUsernameUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ClearLoggedInUsernameUseCase(scope.get())
    }
    val definitionClearLoggedInUsernameUseCase: BeanDefinition<ClearLoggedInUsernameUseCase> =
        BeanDefinition<ClearLoggedInUsernameUseCase>(null, null,
        ClearLoggedInUsernameUseCase::class)
    definitionClearLoggedInUsernameUseCase.definition = localClearLoggedInUsernameUseCase
    definitionClearLoggedInUsernameUseCase.kind = Kind.Factory
    module.declareDefinition(definitionClearLoggedInUsernameUseCase, Options(false, false))
    // One resolved argument per instance. The long class name wraps the declarations below across
    // several lines, but the definition, kind and options are set exactly as in the shorter
    // blocks.
    val localIsRequestLocationPermissionFirstTimeUseCase:
        (Scope, DefinitionParameters) -> IsRequestLocationPermissionFirstTimeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      IsRequestLocationPermissionFirstTimeUseCase(scope.get())
    }
    val definitionIsRequestLocationPermissionFirstTimeUseCase:
        BeanDefinition<IsRequestLocationPermissionFirstTimeUseCase> =
        BeanDefinition<IsRequestLocationPermissionFirstTimeUseCase>(null, null,
        IsRequestLocationPermissionFirstTimeUseCase::class)
    definitionIsRequestLocationPermissionFirstTimeUseCase.definition =
        localIsRequestLocationPermissionFirstTimeUseCase
    definitionIsRequestLocationPermissionFirstTimeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionIsRequestLocationPermissionFirstTimeUseCase,
        Options(false, false))
    // Resolves one dependency per build. This class and
    // IsRequestLocationPermissionFirstTimeUseCase are separate keys, so each must be requested by
    // its exact class.
    val localSaveRequestLocationPermissionFirstTimeUseCase:
        (Scope, DefinitionParameters) ->
        SaveRequestLocationPermissionFirstTimeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SaveRequestLocationPermissionFirstTimeUseCase(scope.get())
    }
    val definitionSaveRequestLocationPermissionFirstTimeUseCase:
        BeanDefinition<SaveRequestLocationPermissionFirstTimeUseCase> =
        BeanDefinition<SaveRequestLocationPermissionFirstTimeUseCase>(null, null,
        SaveRequestLocationPermissionFirstTimeUseCase::class)
    definitionSaveRequestLocationPermissionFirstTimeUseCase.definition =
        localSaveRequestLocationPermissionFirstTimeUseCase
    definitionSaveRequestLocationPermissionFirstTimeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSaveRequestLocationPermissionFirstTimeUseCase,
        Options(false, false))
    // Built from one scope lookup. Its companion, SaveIsLocationPermissionPermanentDeniedUseCase,
    // follows as a separate factory with its own single lookup.
    val localIsLocationPermissionPermanentDeniedUseCase:
        (Scope, DefinitionParameters) -> IsLocationPermissionPermanentDeniedUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      IsLocationPermissionPermanentDeniedUseCase(scope.get())
    }
    val definitionIsLocationPermissionPermanentDeniedUseCase:
        BeanDefinition<IsLocationPermissionPermanentDeniedUseCase> =
        BeanDefinition<IsLocationPermissionPermanentDeniedUseCase>(null, null,
        IsLocationPermissionPermanentDeniedUseCase::class)
    definitionIsLocationPermissionPermanentDeniedUseCase.definition =
        localIsLocationPermissionPermanentDeniedUseCase
    definitionIsLocationPermissionPermanentDeniedUseCase.kind = Kind.Factory
    module.declareDefinition(definitionIsLocationPermissionPermanentDeniedUseCase,
        Options(false, false))
    // One constructor argument comes from the scope. A new instance is returned to every injection
    // point that asks for SaveIsLocationPermissionPermanentDeniedUseCase.
    val localSaveIsLocationPermissionPermanentDeniedUseCase:
        (Scope, DefinitionParameters) ->
        SaveIsLocationPermissionPermanentDeniedUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SaveIsLocationPermissionPermanentDeniedUseCase(scope.get())
    }
    val definitionSaveIsLocationPermissionPermanentDeniedUseCase:
        BeanDefinition<SaveIsLocationPermissionPermanentDeniedUseCase> =
        BeanDefinition<SaveIsLocationPermissionPermanentDeniedUseCase>(null, null,
        SaveIsLocationPermissionPermanentDeniedUseCase::class)
    definitionSaveIsLocationPermissionPermanentDeniedUseCase.definition =
        localSaveIsLocationPermissionPermanentDeniedUseCase
    definitionSaveIsLocationPermissionPermanentDeniedUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSaveIsLocationPermissionPermanentDeniedUseCase,
        Options(false, false))
    // Two lookups fill the two parameters in declaration order, and both must succeed. Building it
    // therefore needs two registrations to be present, while the single-argument LogInUseCase
    // needs only one.
    val localBypassLogInUseCase:
        (Scope, DefinitionParameters) -> BypassLogInUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      BypassLogInUseCase(scope.get(), scope.get())
    }
    val definitionBypassLogInUseCase: BeanDefinition<BypassLogInUseCase> =
        BeanDefinition<BypassLogInUseCase>(null, null, BypassLogInUseCase::class)
    definitionBypassLogInUseCase.definition = localBypassLogInUseCase
    definitionBypassLogInUseCase.kind = Kind.Factory
    module.declareDefinition(definitionBypassLogInUseCase, Options(false, false))
    // Two scope lookups per instance, typed by the first and second constructor parameters. If
    // either type is missing, the whole construction fails at request time and no
    // GetBypassAccessTokenUseCase is produced.
    val localGetBypassAccessTokenUseCase:
        (Scope, DefinitionParameters) -> GetBypassAccessTokenUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetBypassAccessTokenUseCase(scope.get(), scope.get())
    }
    val definitionGetBypassAccessTokenUseCase: BeanDefinition<GetBypassAccessTokenUseCase> =
        BeanDefinition<GetBypassAccessTokenUseCase>(null, null, GetBypassAccessTokenUseCase::class)
    definitionGetBypassAccessTokenUseCase.definition = localGetBypassAccessTokenUseCase
    definitionGetBypassAccessTokenUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetBypassAccessTokenUseCase, Options(false, false))
    // One dependency is resolved per build. GetUserInfoForForwardUrlUseCase and
    // GetUserInfoPiOfflineUseCase, later in this method, are separate classes with separate
    // factories and are never handed out in place of this one.
    val localGetUserInfoUseCase:
        (Scope, DefinitionParameters) -> GetUserInfoUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetUserInfoUseCase(scope.get())
    }
    val definitionGetUserInfoUseCase: BeanDefinition<GetUserInfoUseCase> =
        BeanDefinition<GetUserInfoUseCase>(null, null, GetUserInfoUseCase::class)
    definitionGetUserInfoUseCase.definition = localGetUserInfoUseCase
    definitionGetUserInfoUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetUserInfoUseCase, Options(false, false))
    // Needs two resolved dependencies. They are fetched one after the other as Kotlin evaluates
    // the constructor's argument list left to right, so the lookup for the first parameter always
    // runs before the lookup for the second.
    val localVerifyLocationCodeUseCase:
        (Scope, DefinitionParameters) -> VerifyLocationCodeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      VerifyLocationCodeUseCase(scope.get(), scope.get())
    }
    val definitionVerifyLocationCodeUseCase: BeanDefinition<VerifyLocationCodeUseCase> =
        BeanDefinition<VerifyLocationCodeUseCase>(null, null, VerifyLocationCodeUseCase::class)
    definitionVerifyLocationCodeUseCase.definition = localVerifyLocationCodeUseCase
    definitionVerifyLocationCodeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionVerifyLocationCodeUseCase, Options(false, false))
    // A single scope lookup builds it. SaveLocationCodeUseCase and SaveLocationUseCase, further
    // down, are unrelated keys despite their similar names.
    val localSaveLocationCodeUseCase:
        (Scope, DefinitionParameters) -> SaveLocationCodeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SaveLocationCodeUseCase(scope.get())
    }
    val definitionSaveLocationCodeUseCase: BeanDefinition<SaveLocationCodeUseCase> =
        BeanDefinition<SaveLocationCodeUseCase>(null, null, SaveLocationCodeUseCase::class)
    definitionSaveLocationCodeUseCase.definition = localSaveLocationCodeUseCase
    definitionSaveLocationCodeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSaveLocationCodeUseCase, Options(false, false))
    // One resolved argument per instance, taken from the scope that Koin passes to the lambda when
    // SaveSelectedAscCodeUseCase is requested.
    val localSaveSelectedAscCodeUseCase:
        (Scope, DefinitionParameters) -> SaveSelectedAscCodeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SaveSelectedAscCodeUseCase(scope.get())
    }
    val definitionSaveSelectedAscCodeUseCase: BeanDefinition<SaveSelectedAscCodeUseCase> =
        BeanDefinition<SaveSelectedAscCodeUseCase>(null, null, SaveSelectedAscCodeUseCase::class)
    definitionSaveSelectedAscCodeUseCase.definition = localSaveSelectedAscCodeUseCase
    definitionSaveSelectedAscCodeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSaveSelectedAscCodeUseCase, Options(false, false))
    // Two lookups per construction. GetAllMenuUseCase and GetMainMenuUseCase below also take two,
    // so every menu use-case instance costs two resolutions, repeated on every injection.
    val localAllMainMenuUseCase:
        (Scope, DefinitionParameters) -> AllMainMenuUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      AllMainMenuUseCase(scope.get(), scope.get())
    }
    val definitionAllMainMenuUseCase: BeanDefinition<AllMainMenuUseCase> =
        BeanDefinition<AllMainMenuUseCase>(null, null, AllMainMenuUseCase::class)
    definitionAllMainMenuUseCase.definition = localAllMainMenuUseCase
    definitionAllMainMenuUseCase.kind = Kind.Factory
    module.declareDefinition(definitionAllMainMenuUseCase, Options(false, false))
    // Built from two scope lookups in parameter order. Both are resolved again per request, so a
    // dependency registered as a factory is created once more for each GetAllMenuUseCase built.
    val localGetAllMenuUseCase:
        (Scope, DefinitionParameters) -> GetAllMenuUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetAllMenuUseCase(scope.get(), scope.get())
    }
    val definitionGetAllMenuUseCase: BeanDefinition<GetAllMenuUseCase> =
        BeanDefinition<GetAllMenuUseCase>(null, null, GetAllMenuUseCase::class)
    definitionGetAllMenuUseCase.definition = localGetAllMenuUseCase
    definitionGetAllMenuUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetAllMenuUseCase, Options(false, false))
    // Two dependencies are resolved in order. The lambda always passes both arguments explicitly,
    // so a constructor default added later on either parameter would never be used by this
    // definition.
    val localGetMainMenuUseCase:
        (Scope, DefinitionParameters) -> GetMainMenuUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetMainMenuUseCase(scope.get(), scope.get())
    }
    val definitionGetMainMenuUseCase: BeanDefinition<GetMainMenuUseCase> =
        BeanDefinition<GetMainMenuUseCase>(null, null, GetMainMenuUseCase::class)
    definitionGetMainMenuUseCase.definition = localGetMainMenuUseCase
    definitionGetMainMenuUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetMainMenuUseCase, Options(false, false))
    // One scope lookup. GetMenuUrlUseCase, GetArsMenuUrlUseCase and GetSalesReportUrlUseCase are
    // three separate factories, each resolving its single dependency independently.
    val localGetMenuUrlUseCase:
        (Scope, DefinitionParameters) -> GetMenuUrlUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetMenuUrlUseCase(scope.get())
    }
    val definitionGetMenuUrlUseCase: BeanDefinition<GetMenuUrlUseCase> =
        BeanDefinition<GetMenuUrlUseCase>(null, null, GetMenuUrlUseCase::class)
    definitionGetMenuUrlUseCase.definition = localGetMenuUrlUseCase
    definitionGetMenuUrlUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetMenuUrlUseCase, Options(false, false))
    // Single-dependency factory. A new GetArsMenuUrlUseCase is made on each injection, built from
    // whatever its argument's registration supplies at that moment.
    val localGetArsMenuUrlUseCase:
        (Scope, DefinitionParameters) -> GetArsMenuUrlUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetArsMenuUrlUseCase(scope.get())
    }
    val definitionGetArsMenuUrlUseCase: BeanDefinition<GetArsMenuUrlUseCase> =
        BeanDefinition<GetArsMenuUrlUseCase>(null, null, GetArsMenuUrlUseCase::class)
    definitionGetArsMenuUrlUseCase.definition = localGetArsMenuUrlUseCase
    definitionGetArsMenuUrlUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetArsMenuUrlUseCase, Options(false, false))
    // One resolved argument per instance. Like its neighbours it has no qualifier, and override is
    // off, so only one GetSalesReportUrlUseCase definition can be declared.
    val localGetSalesReportUrlUseCase:
        (Scope, DefinitionParameters) -> GetSalesReportUrlUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetSalesReportUrlUseCase(scope.get())
    }
    val definitionGetSalesReportUrlUseCase: BeanDefinition<GetSalesReportUrlUseCase> =
        BeanDefinition<GetSalesReportUrlUseCase>(null, null, GetSalesReportUrlUseCase::class)
    definitionGetSalesReportUrlUseCase.definition = localGetSalesReportUrlUseCase
    definitionGetSalesReportUrlUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetSalesReportUrlUseCase, Options(false, false))
    // Constructed from one scope lookup each time. Nothing here keeps the resolved dependency
    // between instances; every build asks the scope again.
    val localGetLocationNameUseCase:
        (Scope, DefinitionParameters) -> GetLocationNameUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetLocationNameUseCase(scope.get())
    }
    val definitionGetLocationNameUseCase: BeanDefinition<GetLocationNameUseCase> =
        BeanDefinition<GetLocationNameUseCase>(null, null, GetLocationNameUseCase::class)
    definitionGetLocationNameUseCase.definition = localGetLocationNameUseCase
    definitionGetLocationNameUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetLocationNameUseCase, Options(false, false))
    // One lookup per build. It is registered apart from GetConfigMCUseCase, declared later, so
    // each must be requested under its own class.
    val localGetConfigMCPermissionUseCase:
        (Scope, DefinitionParameters) -> GetConfigMCPermissionUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetConfigMCPermissionUseCase(scope.get())
    }
    val definitionGetConfigMCPermissionUseCase: BeanDefinition<GetConfigMCPermissionUseCase> =
        BeanDefinition<GetConfigMCPermissionUseCase>(null, null,
        GetConfigMCPermissionUseCase::class)
    definitionGetConfigMCPermissionUseCase.definition = localGetConfigMCPermissionUseCase
    definitionGetConfigMCPermissionUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetConfigMCPermissionUseCase, Options(false, false))
    // Builds a new GetBannerUseCase from one resolved dependency whenever one is requested, with
    // no instance kept by the container between requests.
    val localGetBannerUseCase:
        (Scope, DefinitionParameters) -> GetBannerUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetBannerUseCase(scope.get())
    }
    val definitionGetBannerUseCase: BeanDefinition<GetBannerUseCase> =
        BeanDefinition<GetBannerUseCase>(null, null, GetBannerUseCase::class)
    definitionGetBannerUseCase.definition = localGetBannerUseCase
    definitionGetBannerUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetBannerUseCase, Options(false, false))
    // No constructor arguments, so creation never queries the scope. It is the only buildconfig
    // use case in this module built without a dependency; all twelve Clear, Get and Set blocks
    // that follow take one.
    val localCreateMainEndpointConfigUseCase:
        (Scope, DefinitionParameters) -> CreateMainEndpointConfigUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CreateMainEndpointConfigUseCase()
    }
    val definitionCreateMainEndpointConfigUseCase: BeanDefinition<CreateMainEndpointConfigUseCase> =
        BeanDefinition<CreateMainEndpointConfigUseCase>(null, null,
        CreateMainEndpointConfigUseCase::class)
    definitionCreateMainEndpointConfigUseCase.definition = localCreateMainEndpointConfigUseCase
    definitionCreateMainEndpointConfigUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCreateMainEndpointConfigUseCase, Options(false, false))
    // One lookup per instance. The Clear, Get and Set use cases for the main endpoint are three
    // factories. Whether a value set through one is seen by another depends on the kind of the
    // dependency they resolve, not on this file.
    val localClearMainEndpointUseCase:
        (Scope, DefinitionParameters) -> ClearMainEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ClearMainEndpointUseCase(scope.get())
    }
    val definitionClearMainEndpointUseCase: BeanDefinition<ClearMainEndpointUseCase> =
        BeanDefinition<ClearMainEndpointUseCase>(null, null, ClearMainEndpointUseCase::class)
    definitionClearMainEndpointUseCase.definition = localClearMainEndpointUseCase
    definitionClearMainEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionClearMainEndpointUseCase, Options(false, false))
    // One lookup per instance. Each GetMainEndpointUseCase is built with whatever object its
    // argument's registration supplies at the moment of the request.
    val localGetMainEndpointUseCase:
        (Scope, DefinitionParameters) -> GetMainEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetMainEndpointUseCase(scope.get())
    }
    val definitionGetMainEndpointUseCase: BeanDefinition<GetMainEndpointUseCase> =
        BeanDefinition<GetMainEndpointUseCase>(null, null, GetMainEndpointUseCase::class)
    definitionGetMainEndpointUseCase.definition = localGetMainEndpointUseCase
    definitionGetMainEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetMainEndpointUseCase, Options(false, false))
    // Built from one resolved dependency. Koin keeps no reference to the SetMainEndpointUseCase it
    // hands out, so the use-case object itself lives only as long as the caller holds it.
    val localSetMainEndpointUseCase:
        (Scope, DefinitionParameters) -> SetMainEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SetMainEndpointUseCase(scope.get())
    }
    val definitionSetMainEndpointUseCase: BeanDefinition<SetMainEndpointUseCase> =
        BeanDefinition<SetMainEndpointUseCase>(null, null, SetMainEndpointUseCase::class)
    definitionSetMainEndpointUseCase.definition = localSetMainEndpointUseCase
    definitionSetMainEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSetMainEndpointUseCase, Options(false, false))
    // Single scope lookup. This block opens the card OCR trio of Clear, Get and Set, laid out in
    // the same pattern as the main-endpoint trio above.
    val localClearCardOcrEndpointUseCase:
        (Scope, DefinitionParameters) -> ClearCardOcrEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ClearCardOcrEndpointUseCase(scope.get())
    }
    val definitionClearCardOcrEndpointUseCase: BeanDefinition<ClearCardOcrEndpointUseCase> =
        BeanDefinition<ClearCardOcrEndpointUseCase>(null, null, ClearCardOcrEndpointUseCase::class)
    definitionClearCardOcrEndpointUseCase.definition = localClearCardOcrEndpointUseCase
    definitionClearCardOcrEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionClearCardOcrEndpointUseCase, Options(false, false))
    // One resolved dependency per build. This block and the two around it differ only in the class
    // they register and construct.
    val localGetCardOcrEndpointUseCase:
        (Scope, DefinitionParameters) -> GetCardOcrEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetCardOcrEndpointUseCase(scope.get())
    }
    val definitionGetCardOcrEndpointUseCase: BeanDefinition<GetCardOcrEndpointUseCase> =
        BeanDefinition<GetCardOcrEndpointUseCase>(null, null, GetCardOcrEndpointUseCase::class)
    definitionGetCardOcrEndpointUseCase.definition = localGetCardOcrEndpointUseCase
    definitionGetCardOcrEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetCardOcrEndpointUseCase, Options(false, false))
    // Resolves one argument per instance. With override disabled, this must remain the only
    // unqualified SetCardOcrEndpointUseCase definition.
    val localSetCardOcrEndpointUseCase:
        (Scope, DefinitionParameters) -> SetCardOcrEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SetCardOcrEndpointUseCase(scope.get())
    }
    val definitionSetCardOcrEndpointUseCase: BeanDefinition<SetCardOcrEndpointUseCase> =
        BeanDefinition<SetCardOcrEndpointUseCase>(null, null, SetCardOcrEndpointUseCase::class)
    definitionSetCardOcrEndpointUseCase.definition = localSetCardOcrEndpointUseCase
    definitionSetCardOcrEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSetCardOcrEndpointUseCase, Options(false, false))
    // One lookup per instance. This block begins the data privacy trio, which, like the others,
    // registers each operation as its own factory.
    val localClearDataPrivacyEndpointUseCase:
        (Scope, DefinitionParameters) -> ClearDataPrivacyEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ClearDataPrivacyEndpointUseCase(scope.get())
    }
    val definitionClearDataPrivacyEndpointUseCase: BeanDefinition<ClearDataPrivacyEndpointUseCase> =
        BeanDefinition<ClearDataPrivacyEndpointUseCase>(null, null,
        ClearDataPrivacyEndpointUseCase::class)
    definitionClearDataPrivacyEndpointUseCase.definition = localClearDataPrivacyEndpointUseCase
    definitionClearDataPrivacyEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionClearDataPrivacyEndpointUseCase, Options(false, false))
    // Built per request from one scope lookup. Nothing here ties its instance to the Clear or Set
    // use case declared around it.
    val localGetDataPrivacyEndpointUseCase:
        (Scope, DefinitionParameters) -> GetDataPrivacyEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetDataPrivacyEndpointUseCase(scope.get())
    }
    val definitionGetDataPrivacyEndpointUseCase: BeanDefinition<GetDataPrivacyEndpointUseCase> =
        BeanDefinition<GetDataPrivacyEndpointUseCase>(null, null,
        GetDataPrivacyEndpointUseCase::class)
    definitionGetDataPrivacyEndpointUseCase.definition = localGetDataPrivacyEndpointUseCase
    definitionGetDataPrivacyEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetDataPrivacyEndpointUseCase, Options(false, false))
    // Single-dependency factory, resolved lazily. A missing registration for its argument only
    // shows up the first time SetDataPrivacyEndpointUseCase is requested.
    val localSetDataPrivacyEndpointUseCase:
        (Scope, DefinitionParameters) -> SetDataPrivacyEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SetDataPrivacyEndpointUseCase(scope.get())
    }
    val definitionSetDataPrivacyEndpointUseCase: BeanDefinition<SetDataPrivacyEndpointUseCase> =
        BeanDefinition<SetDataPrivacyEndpointUseCase>(null, null,
        SetDataPrivacyEndpointUseCase::class)
    definitionSetDataPrivacyEndpointUseCase.definition = localSetDataPrivacyEndpointUseCase
    definitionSetDataPrivacyEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSetDataPrivacyEndpointUseCase, Options(false, false))
    // One lookup per instance. This block starts the last endpoint trio, for the PiOffline
    // endpoint, with the same three-block layout as before.
    val localClearPiOfflineEndpointUseCase:
        (Scope, DefinitionParameters) -> ClearPiOfflineEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ClearPiOfflineEndpointUseCase(scope.get())
    }
    val definitionClearPiOfflineEndpointUseCase: BeanDefinition<ClearPiOfflineEndpointUseCase> =
        BeanDefinition<ClearPiOfflineEndpointUseCase>(null, null,
        ClearPiOfflineEndpointUseCase::class)
    definitionClearPiOfflineEndpointUseCase.definition = localClearPiOfflineEndpointUseCase
    definitionClearPiOfflineEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionClearPiOfflineEndpointUseCase, Options(false, false))
    // Resolves its single argument at request time, returning a new instance for each injection.
    val localGetPiOfflineEndpointUseCase:
        (Scope, DefinitionParameters) -> GetPiOfflineEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetPiOfflineEndpointUseCase(scope.get())
    }
    val definitionGetPiOfflineEndpointUseCase: BeanDefinition<GetPiOfflineEndpointUseCase> =
        BeanDefinition<GetPiOfflineEndpointUseCase>(null, null, GetPiOfflineEndpointUseCase::class)
    definitionGetPiOfflineEndpointUseCase.definition = localGetPiOfflineEndpointUseCase
    definitionGetPiOfflineEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetPiOfflineEndpointUseCase, Options(false, false))
    // One scope lookup builds it. After this registration, the endpoint blocks total twelve, four
    // trios of Clear, Get and Set, alongside the argument-free CreateMainEndpointConfigUseCase.
    val localSetPiOfflineEndpointUseCase:
        (Scope, DefinitionParameters) -> SetPiOfflineEndpointUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SetPiOfflineEndpointUseCase(scope.get())
    }
    val definitionSetPiOfflineEndpointUseCase: BeanDefinition<SetPiOfflineEndpointUseCase> =
        BeanDefinition<SetPiOfflineEndpointUseCase>(null, null, SetPiOfflineEndpointUseCase::class)
    definitionSetPiOfflineEndpointUseCase.definition = localSetPiOfflineEndpointUseCase
    definitionSetPiOfflineEndpointUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSetPiOfflineEndpointUseCase, Options(false, false))
    // Created with no arguments, so it needs no other registration. Each request still receives
    // its own ConvertMainMenuListUseCase.
    val localConvertMainMenuListUseCase:
        (Scope, DefinitionParameters) -> ConvertMainMenuListUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ConvertMainMenuListUseCase()
    }
    val definitionConvertMainMenuListUseCase: BeanDefinition<ConvertMainMenuListUseCase> =
        BeanDefinition<ConvertMainMenuListUseCase>(null, null, ConvertMainMenuListUseCase::class)
    definitionConvertMainMenuListUseCase.definition = localConvertMainMenuListUseCase
    definitionConvertMainMenuListUseCase.kind = Kind.Factory
    module.declareDefinition(definitionConvertMainMenuListUseCase, Options(false, false))
    // One lookup per instance. It is registered separately from GetUserInfoUseCase, so Koin never
    // substitutes one for the other.
    val localGetUserInfoForForwardUrlUseCase:
        (Scope, DefinitionParameters) -> GetUserInfoForForwardUrlUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetUserInfoForForwardUrlUseCase(scope.get())
    }
    val definitionGetUserInfoForForwardUrlUseCase: BeanDefinition<GetUserInfoForForwardUrlUseCase> =
        BeanDefinition<GetUserInfoForForwardUrlUseCase>(null, null,
        GetUserInfoForForwardUrlUseCase::class)
    definitionGetUserInfoForForwardUrlUseCase.definition = localGetUserInfoForForwardUrlUseCase
    definitionGetUserInfoForForwardUrlUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetUserInfoForForwardUrlUseCase, Options(false, false))
    // No-argument construction. Like ConvertMainMenuListUseCase, it never queries the scope, so it
    // can always be built once this module is loaded.
    val localConvertBottomNavigationBarListUseCase:
        (Scope, DefinitionParameters) -> ConvertBottomNavigationBarListUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ConvertBottomNavigationBarListUseCase()
    }
    val definitionConvertBottomNavigationBarListUseCase:
        BeanDefinition<ConvertBottomNavigationBarListUseCase> =
        BeanDefinition<ConvertBottomNavigationBarListUseCase>(null, null,
        ConvertBottomNavigationBarListUseCase::class)
    // The long class name forces this assignment and the declaration below onto wrapped lines, but
    // the steps are the same as in every other block.
    definitionConvertBottomNavigationBarListUseCase.definition =
        localConvertBottomNavigationBarListUseCase
    definitionConvertBottomNavigationBarListUseCase.kind = Kind.Factory
    module.declareDefinition(definitionConvertBottomNavigationBarListUseCase,
        Options(false, false))
    // Built from one resolved dependency. Its companion, InsertDebugUrlHistoryUseCase, follows as
    // a separate single-dependency factory.
    val localGetAllDebugUrlHistoryUseCase:
        (Scope, DefinitionParameters) -> GetAllDebugUrlHistoryUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetAllDebugUrlHistoryUseCase(scope.get())
    }
    val definitionGetAllDebugUrlHistoryUseCase: BeanDefinition<GetAllDebugUrlHistoryUseCase> =
        BeanDefinition<GetAllDebugUrlHistoryUseCase>(null, null,
        GetAllDebugUrlHistoryUseCase::class)
    definitionGetAllDebugUrlHistoryUseCase.definition = localGetAllDebugUrlHistoryUseCase
    definitionGetAllDebugUrlHistoryUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetAllDebugUrlHistoryUseCase, Options(false, false))
    // One scope lookup per instance. This use case and GetAllDebugUrlHistoryUseCase connect only
    // through the objects they resolve, not through anything in this module.
    val localInsertDebugUrlHistoryUseCase:
        (Scope, DefinitionParameters) -> InsertDebugUrlHistoryUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      InsertDebugUrlHistoryUseCase(scope.get())
    }
    val definitionInsertDebugUrlHistoryUseCase: BeanDefinition<InsertDebugUrlHistoryUseCase> =
        BeanDefinition<InsertDebugUrlHistoryUseCase>(null, null,
        InsertDebugUrlHistoryUseCase::class)
    definitionInsertDebugUrlHistoryUseCase.definition = localInsertDebugUrlHistoryUseCase
    definitionInsertDebugUrlHistoryUseCase.kind = Kind.Factory
    module.declareDefinition(definitionInsertDebugUrlHistoryUseCase, Options(false, false))
    // One resolved argument per instance. CompareFaceUseCase, CompareFaceNonIdUseCase and
    // CompareFacePiOfflineUseCase are three distinct keys, each resolving one dependency.
    val localCompareFaceUseCase:
        (Scope, DefinitionParameters) -> CompareFaceUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CompareFaceUseCase(scope.get())
    }
    val definitionCompareFaceUseCase: BeanDefinition<CompareFaceUseCase> =
        BeanDefinition<CompareFaceUseCase>(null, null, CompareFaceUseCase::class)
    definitionCompareFaceUseCase.definition = localCompareFaceUseCase
    definitionCompareFaceUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCompareFaceUseCase, Options(false, false))
    // Single lookup per build. It is kept apart from CompareFaceUseCase, so a caller must request
    // the exact class it needs.
    val localCompareFaceNonIdUseCase:
        (Scope, DefinitionParameters) -> CompareFaceNonIdUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CompareFaceNonIdUseCase(scope.get())
    }
    val definitionCompareFaceNonIdUseCase: BeanDefinition<CompareFaceNonIdUseCase> =
        BeanDefinition<CompareFaceNonIdUseCase>(null, null, CompareFaceNonIdUseCase::class)
    definitionCompareFaceNonIdUseCase.definition = localCompareFaceNonIdUseCase
    definitionCompareFaceNonIdUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCompareFaceNonIdUseCase, Options(false, false))
    // Built from one scope lookup each time it is injected. The lookup is typed by its sole
    // constructor parameter.
    val localVerifyIdCardUseCase:
        (Scope, DefinitionParameters) -> VerifyIdCardUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      VerifyIdCardUseCase(scope.get())
    }
    val definitionVerifyIdCardUseCase: BeanDefinition<VerifyIdCardUseCase> =
        BeanDefinition<VerifyIdCardUseCase>(null, null, VerifyIdCardUseCase::class)
    definitionVerifyIdCardUseCase.definition = localVerifyIdCardUseCase
    definitionVerifyIdCardUseCase.kind = Kind.Factory
    module.declareDefinition(definitionVerifyIdCardUseCase, Options(false, false))
    // Two lookups fill the two constructor parameters in order. Both registrations must be
    // resolvable before any ClassifyCardImageUseCase can exist.
    val localClassifyCardImageUseCase:
        (Scope, DefinitionParameters) -> ClassifyCardImageUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ClassifyCardImageUseCase(scope.get(), scope.get())
    }
    val definitionClassifyCardImageUseCase: BeanDefinition<ClassifyCardImageUseCase> =
        BeanDefinition<ClassifyCardImageUseCase>(null, null, ClassifyCardImageUseCase::class)
    definitionClassifyCardImageUseCase.definition = localClassifyCardImageUseCase
    definitionClassifyCardImageUseCase.kind = Kind.Factory
    module.declareDefinition(definitionClassifyCardImageUseCase, Options(false, false))
    // One resolved dependency per instance, and a new VerifyChipIdUseCase object for each request.
    val localVerifyChipIdUseCase:
        (Scope, DefinitionParameters) -> VerifyChipIdUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      VerifyChipIdUseCase(scope.get())
    }
    val definitionVerifyChipIdUseCase: BeanDefinition<VerifyChipIdUseCase> =
        BeanDefinition<VerifyChipIdUseCase>(null, null, VerifyChipIdUseCase::class)
    definitionVerifyChipIdUseCase.definition = localVerifyChipIdUseCase
    definitionVerifyChipIdUseCase.kind = Kind.Factory
    module.declareDefinition(definitionVerifyChipIdUseCase, Options(false, false))
    // Two scope lookups, resolved left to right. GetSimTypeUseCase, just below, needs only one, so
    // the two SIM use cases depend on different sets of registrations.
    val localGetSimProfileUseCase:
        (Scope, DefinitionParameters) -> GetSimProfileUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetSimProfileUseCase(scope.get(), scope.get())
    }
    val definitionGetSimProfileUseCase: BeanDefinition<GetSimProfileUseCase> =
        BeanDefinition<GetSimProfileUseCase>(null, null, GetSimProfileUseCase::class)
    definitionGetSimProfileUseCase.definition = localGetSimProfileUseCase
    definitionGetSimProfileUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetSimProfileUseCase, Options(false, false))
    // Single lookup per build, typed by its one constructor parameter, yielding a new instance per
    // request.
    val localGetSimTypeUseCase:
        (Scope, DefinitionParameters) -> GetSimTypeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetSimTypeUseCase(scope.get())
    }
    val definitionGetSimTypeUseCase: BeanDefinition<GetSimTypeUseCase> =
        BeanDefinition<GetSimTypeUseCase>(null, null, GetSimTypeUseCase::class)
    definitionGetSimTypeUseCase.definition = localGetSimTypeUseCase
    definitionGetSimTypeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetSimTypeUseCase, Options(false, false))
    // No-argument constructor, so this factory never queries the scope. Each request still yields
    // a separate IsSimPrepaidUseCase.
    val localIsSimPrepaidUseCase:
        (Scope, DefinitionParameters) -> IsSimPrepaidUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      IsSimPrepaidUseCase()
    }
    val definitionIsSimPrepaidUseCase: BeanDefinition<IsSimPrepaidUseCase> =
        BeanDefinition<IsSimPrepaidUseCase>(null, null, IsSimPrepaidUseCase::class)
    definitionIsSimPrepaidUseCase.definition = localIsSimPrepaidUseCase
    definitionIsSimPrepaidUseCase.kind = Kind.Factory
    module.declareDefinition(definitionIsSimPrepaidUseCase, Options(false, false))
    // One lookup per instance. GetZipCodeListUseCase here and GetAllZipCodeUseCase later are
    // separate keys with separate factories.
    val localGetZipCodeListUseCase:
        (Scope, DefinitionParameters) -> GetZipCodeListUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetZipCodeListUseCase(scope.get())
    }
    val definitionGetZipCodeListUseCase: BeanDefinition<GetZipCodeListUseCase> =
        BeanDefinition<GetZipCodeListUseCase>(null, null, GetZipCodeListUseCase::class)
    definitionGetZipCodeListUseCase.definition = localGetZipCodeListUseCase
    definitionGetZipCodeListUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetZipCodeListUseCase, Options(false, false))
    // Built from one resolved dependency. A new instance is created each time any component asks
    // for ActivateFirstTimeUseCase.
    val localActivateFirstTimeUseCase:
        (Scope, DefinitionParameters) -> ActivateFirstTimeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ActivateFirstTimeUseCase(scope.get())
    }
    val definitionActivateFirstTimeUseCase: BeanDefinition<ActivateFirstTimeUseCase> =
        BeanDefinition<ActivateFirstTimeUseCase>(null, null, ActivateFirstTimeUseCase::class)
    definitionActivateFirstTimeUseCase.definition = localActivateFirstTimeUseCase
    definitionActivateFirstTimeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionActivateFirstTimeUseCase, Options(false, false))
    // One scope lookup per build. PrepaidIdentifyUseCase, PrepaidIdentifyAndActivateUseCase and
    // PrepaidIdentifyOfflineUseCase are three unrelated keys as far as Koin is concerned.
    val localPrepaidIdentifyUseCase:
        (Scope, DefinitionParameters) -> PrepaidIdentifyUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      PrepaidIdentifyUseCase(scope.get())
    }
    val definitionPrepaidIdentifyUseCase: BeanDefinition<PrepaidIdentifyUseCase> =
        BeanDefinition<PrepaidIdentifyUseCase>(null, null, PrepaidIdentifyUseCase::class)
    definitionPrepaidIdentifyUseCase.definition = localPrepaidIdentifyUseCase
    definitionPrepaidIdentifyUseCase.kind = Kind.Factory
    module.declareDefinition(definitionPrepaidIdentifyUseCase, Options(false, false))
    // Single dependency, resolved per instance. It is registered under its own class and is not
    // bound to PrepaidIdentifyUseCase or ActivateFirstTimeUseCase.
    val localPrepaidIdentifyAndActivateUseCase:
        (Scope, DefinitionParameters) -> PrepaidIdentifyAndActivateUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      PrepaidIdentifyAndActivateUseCase(scope.get())
    }
    val definitionPrepaidIdentifyAndActivateUseCase:
        BeanDefinition<PrepaidIdentifyAndActivateUseCase> =
        BeanDefinition<PrepaidIdentifyAndActivateUseCase>(null, null,
        PrepaidIdentifyAndActivateUseCase::class)
    definitionPrepaidIdentifyAndActivateUseCase.definition = localPrepaidIdentifyAndActivateUseCase
    definitionPrepaidIdentifyAndActivateUseCase.kind = Kind.Factory
    module.declareDefinition(definitionPrepaidIdentifyAndActivateUseCase, Options(false, false))
    // One lookup per build. The instance lives only as long as the caller holds it, since the
    // container keeps no copy.
    val localSaveImageFaceRecognizeUseCase:
        (Scope, DefinitionParameters) -> SaveImageFaceRecognizeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SaveImageFaceRecognizeUseCase(scope.get())
    }
    val definitionSaveImageFaceRecognizeUseCase: BeanDefinition<SaveImageFaceRecognizeUseCase> =
        BeanDefinition<SaveImageFaceRecognizeUseCase>(null, null,
        SaveImageFaceRecognizeUseCase::class)
    definitionSaveImageFaceRecognizeUseCase.definition = localSaveImageFaceRecognizeUseCase
    definitionSaveImageFaceRecognizeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSaveImageFaceRecognizeUseCase, Options(false, false))
    // Resolves one argument at request time and returns a new GetTopUpUrlUseCase.
    val localGetTopUpUrlUseCase:
        (Scope, DefinitionParameters) -> GetTopUpUrlUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetTopUpUrlUseCase(scope.get())
    }
    val definitionGetTopUpUrlUseCase: BeanDefinition<GetTopUpUrlUseCase> =
        BeanDefinition<GetTopUpUrlUseCase>(null, null, GetTopUpUrlUseCase::class)
    definitionGetTopUpUrlUseCase.definition = localGetTopUpUrlUseCase
    definitionGetTopUpUrlUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetTopUpUrlUseCase, Options(false, false))
    // One scope lookup per instance, typed by its single constructor parameter.
    val localGetVasPackageUrlUseCase:
        (Scope, DefinitionParameters) -> GetVasPackageUrlUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetVasPackageUrlUseCase(scope.get())
    }
    val definitionGetVasPackageUrlUseCase: BeanDefinition<GetVasPackageUrlUseCase> =
        BeanDefinition<GetVasPackageUrlUseCase>(null, null, GetVasPackageUrlUseCase::class)
    definitionGetVasPackageUrlUseCase.definition = localGetVasPackageUrlUseCase
    definitionGetVasPackageUrlUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetVasPackageUrlUseCase, Options(false, false))
    // Built with no arguments and never queries the scope. The same holds for
    // ValidateCardExpireDateUseCase, CheckBypassVerifyIdentityUseCase and
    // ValidateStringDateUseCase nearby.
    val localValidateCustomerAgeUseCase:
        (Scope, DefinitionParameters) -> ValidateCustomerAgeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ValidateCustomerAgeUseCase()
    }
    val definitionValidateCustomerAgeUseCase: BeanDefinition<ValidateCustomerAgeUseCase> =
        BeanDefinition<ValidateCustomerAgeUseCase>(null, null, ValidateCustomerAgeUseCase::class)
    definitionValidateCustomerAgeUseCase.definition = localValidateCustomerAgeUseCase
    definitionValidateCustomerAgeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionValidateCustomerAgeUseCase, Options(false, false))
    // No-argument factory. Because it depends on no other registration, it cannot fail to resolve
    // for want of a dependency.
    val localValidateCardExpireDateUseCase:
        (Scope, DefinitionParameters) -> ValidateCardExpireDateUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ValidateCardExpireDateUseCase()
    }
    val definitionValidateCardExpireDateUseCase: BeanDefinition<ValidateCardExpireDateUseCase> =
        BeanDefinition<ValidateCardExpireDateUseCase>(null, null,
        ValidateCardExpireDateUseCase::class)
    definitionValidateCardExpireDateUseCase.definition = localValidateCardExpireDateUseCase
    definitionValidateCardExpireDateUseCase.kind = Kind.Factory
    module.declareDefinition(definitionValidateCardExpireDateUseCase, Options(false, false))
    // Built from nothing in the scope. Each request creates another instance, and no state is
    // shared between them.
    val localCheckBypassVerifyIdentityUseCase:
        (Scope, DefinitionParameters) -> CheckBypassVerifyIdentityUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CheckBypassVerifyIdentityUseCase()
    }
    val definitionCheckBypassVerifyIdentityUseCase:
        BeanDefinition<CheckBypassVerifyIdentityUseCase> =
        BeanDefinition<CheckBypassVerifyIdentityUseCase>(null, null,
        CheckBypassVerifyIdentityUseCase::class)
    definitionCheckBypassVerifyIdentityUseCase.definition = localCheckBypassVerifyIdentityUseCase
    definitionCheckBypassVerifyIdentityUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCheckBypassVerifyIdentityUseCase, Options(false, false))
    // Two lookups, for the first and then the second parameter. Both registrations must exist for
    // any CheckLimitMobileNumberUseCase to be made.
    val localCheckLimitMobileNumberUseCase:
        (Scope, DefinitionParameters) -> CheckLimitMobileNumberUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CheckLimitMobileNumberUseCase(scope.get(), scope.get())
    }
    val definitionCheckLimitMobileNumberUseCase: BeanDefinition<CheckLimitMobileNumberUseCase> =
        BeanDefinition<CheckLimitMobileNumberUseCase>(null, null,
        CheckLimitMobileNumberUseCase::class)
    definitionCheckLimitMobileNumberUseCase.definition = localCheckLimitMobileNumberUseCase
    definitionCheckLimitMobileNumberUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCheckLimitMobileNumberUseCase, Options(false, false))
    // Two resolved dependencies per instance. It is distinct from
    // ValidateCardBlackListLimitUseCase later on, which also takes two but is registered under its
    // own class.
    val localValidateIdCardBlackListUseCase:
        (Scope, DefinitionParameters) -> ValidateIdCardBlackListUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ValidateIdCardBlackListUseCase(scope.get(), scope.get())
    }
    val definitionValidateIdCardBlackListUseCase: BeanDefinition<ValidateIdCardBlackListUseCase> =
        BeanDefinition<ValidateIdCardBlackListUseCase>(null, null,
        ValidateIdCardBlackListUseCase::class)
    definitionValidateIdCardBlackListUseCase.definition = localValidateIdCardBlackListUseCase
    definitionValidateIdCardBlackListUseCase.kind = Kind.Factory
    module.declareDefinition(definitionValidateIdCardBlackListUseCase, Options(false, false))
    // No constructor arguments, so the scope is never queried when building it, and each request
    // gets a new object.
    val localValidateStringDateUseCase:
        (Scope, DefinitionParameters) -> ValidateStringDateUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ValidateStringDateUseCase()
    }
    val definitionValidateStringDateUseCase: BeanDefinition<ValidateStringDateUseCase> =
        BeanDefinition<ValidateStringDateUseCase>(null, null, ValidateStringDateUseCase::class)
    definitionValidateStringDateUseCase.definition = localValidateStringDateUseCase
    definitionValidateStringDateUseCase.kind = Kind.Factory
    module.declareDefinition(definitionValidateStringDateUseCase, Options(false, false))
    // One scope lookup per build, giving a new ValidateCardTypeUseCase each time.
    val localValidateCardTypeUseCase:
        (Scope, DefinitionParameters) -> ValidateCardTypeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ValidateCardTypeUseCase(scope.get())
    }
    val definitionValidateCardTypeUseCase: BeanDefinition<ValidateCardTypeUseCase> =
        BeanDefinition<ValidateCardTypeUseCase>(null, null, ValidateCardTypeUseCase::class)
    definitionValidateCardTypeUseCase.definition = localValidateCardTypeUseCase
    definitionValidateCardTypeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionValidateCardTypeUseCase, Options(false, false))
    // Single-dependency factory, resolved when requested rather than when registered.
    val localCheckCardCidLaserUseCase:
        (Scope, DefinitionParameters) -> CheckCardCidLaserUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CheckCardCidLaserUseCase(scope.get())
    }
    val definitionCheckCardCidLaserUseCase: BeanDefinition<CheckCardCidLaserUseCase> =
        BeanDefinition<CheckCardCidLaserUseCase>(null, null, CheckCardCidLaserUseCase::class)
    definitionCheckCardCidLaserUseCase.definition = localCheckCardCidLaserUseCase
    definitionCheckCardCidLaserUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCheckCardCidLaserUseCase, Options(false, false))
    // Two lookups in parameter order. A failure in either one aborts construction of
    // CheckDeathStatusUseCase for that request.
    val localCheckDeathStatusUseCase:
        (Scope, DefinitionParameters) -> CheckDeathStatusUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CheckDeathStatusUseCase(scope.get(), scope.get())
    }
    val definitionCheckDeathStatusUseCase: BeanDefinition<CheckDeathStatusUseCase> =
        BeanDefinition<CheckDeathStatusUseCase>(null, null, CheckDeathStatusUseCase::class)
    definitionCheckDeathStatusUseCase.definition = localCheckDeathStatusUseCase
    definitionCheckDeathStatusUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCheckDeathStatusUseCase, Options(false, false))
    // One resolved argument per instance. GetCardInfoUseCase, GetFacecogkycOcrUseCase and
    // GetCardOcrRawResponseUseCase are consecutive single-dependency factories.
    val localGetCardInfoUseCase:
        (Scope, DefinitionParameters) -> GetCardInfoUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetCardInfoUseCase(scope.get())
    }
    val definitionGetCardInfoUseCase: BeanDefinition<GetCardInfoUseCase> =
        BeanDefinition<GetCardInfoUseCase>(null, null, GetCardInfoUseCase::class)
    definitionGetCardInfoUseCase.definition = localGetCardInfoUseCase
    definitionGetCardInfoUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetCardInfoUseCase, Options(false, false))
    // Built from one scope lookup per request, under its own class key.
    val localGetFacecogkycOcrUseCase:
        (Scope, DefinitionParameters) -> GetFacecogkycOcrUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetFacecogkycOcrUseCase(scope.get())
    }
    val definitionGetFacecogkycOcrUseCase: BeanDefinition<GetFacecogkycOcrUseCase> =
        BeanDefinition<GetFacecogkycOcrUseCase>(null, null, GetFacecogkycOcrUseCase::class)
    definitionGetFacecogkycOcrUseCase.definition = localGetFacecogkycOcrUseCase
    definitionGetFacecogkycOcrUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetFacecogkycOcrUseCase, Options(false, false))
    // One lookup per instance. It is registered separately from GetCardInfoUseCase, so each is
    // requested by its own class.
    val localGetCardOcrRawResponseUseCase:
        (Scope, DefinitionParameters) -> GetCardOcrRawResponseUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetCardOcrRawResponseUseCase(scope.get())
    }
    val definitionGetCardOcrRawResponseUseCase: BeanDefinition<GetCardOcrRawResponseUseCase> =
        BeanDefinition<GetCardOcrRawResponseUseCase>(null, null,
        GetCardOcrRawResponseUseCase::class)
    definitionGetCardOcrRawResponseUseCase.definition = localGetCardOcrRawResponseUseCase
    definitionGetCardOcrRawResponseUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetCardOcrRawResponseUseCase, Options(false, false))
    // Single lookup per build. It is unrelated as a key to ValidateCustomerAgeUseCase, which needs
    // no arguments at all.
    val localValidateCustomerUseCase:
        (Scope, DefinitionParameters) -> ValidateCustomerUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ValidateCustomerUseCase(scope.get())
    }
    val definitionValidateCustomerUseCase: BeanDefinition<ValidateCustomerUseCase> =
        BeanDefinition<ValidateCustomerUseCase>(null, null, ValidateCustomerUseCase::class)
    definitionValidateCustomerUseCase.definition = localValidateCustomerUseCase
    definitionValidateCustomerUseCase.kind = Kind.Factory
    module.declareDefinition(definitionValidateCustomerUseCase, Options(false, false))
    // Two scope lookups, for the first and then the second constructor parameter. Both are
    // required for construction.
    val localValidateCardBlackListLimitUseCase:
        (Scope, DefinitionParameters) -> ValidateCardBlackListLimitUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ValidateCardBlackListLimitUseCase(scope.get(), scope.get())
    }
    val definitionValidateCardBlackListLimitUseCase:
        BeanDefinition<ValidateCardBlackListLimitUseCase> =
        BeanDefinition<ValidateCardBlackListLimitUseCase>(null, null,
        ValidateCardBlackListLimitUseCase::class)
    definitionValidateCardBlackListLimitUseCase.definition = localValidateCardBlackListLimitUseCase
    definitionValidateCardBlackListLimitUseCase.kind = Kind.Factory
    module.declareDefinition(definitionValidateCardBlackListLimitUseCase, Options(false, false))
    // Two resolved dependencies per instance, fetched left to right as the argument list is
    // evaluated.
    val localVerifySimUseCase:
        (Scope, DefinitionParameters) -> VerifySimUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      VerifySimUseCase(scope.get(), scope.get())
    }
    val definitionVerifySimUseCase: BeanDefinition<VerifySimUseCase> =
        BeanDefinition<VerifySimUseCase>(null, null, VerifySimUseCase::class)
    definitionVerifySimUseCase.definition = localVerifySimUseCase
    definitionVerifySimUseCase.kind = Kind.Factory
    module.declareDefinition(definitionVerifySimUseCase, Options(false, false))
    // One lookup per instance. GetMinimumPackageUseCase, GetMainPackageUseCase and
    // GetPackageTermConditionUseCase are three separate single-dependency factories.
    val localGetMinimumPackageUseCase:
        (Scope, DefinitionParameters) -> GetMinimumPackageUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetMinimumPackageUseCase(scope.get())
    }
    val definitionGetMinimumPackageUseCase: BeanDefinition<GetMinimumPackageUseCase> =
        BeanDefinition<GetMinimumPackageUseCase>(null, null, GetMinimumPackageUseCase::class)
    definitionGetMinimumPackageUseCase.definition = localGetMinimumPackageUseCase
    definitionGetMinimumPackageUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetMinimumPackageUseCase, Options(false, false))
    // Built anew from one resolved argument for every request.
    val localGetMainPackageUseCase:
        (Scope, DefinitionParameters) -> GetMainPackageUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetMainPackageUseCase(scope.get())
    }
    val definitionGetMainPackageUseCase: BeanDefinition<GetMainPackageUseCase> =
        BeanDefinition<GetMainPackageUseCase>(null, null, GetMainPackageUseCase::class)
    definitionGetMainPackageUseCase.definition = localGetMainPackageUseCase
    definitionGetMainPackageUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetMainPackageUseCase, Options(false, false))
    // Single lookup per instance. It is unrelated as a key to GetTermConditionUseCase, declared
    // earlier.
    val localGetPackageTermConditionUseCase:
        (Scope, DefinitionParameters) -> GetPackageTermConditionUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetPackageTermConditionUseCase(scope.get())
    }
    val definitionGetPackageTermConditionUseCase: BeanDefinition<GetPackageTermConditionUseCase> =
        BeanDefinition<GetPackageTermConditionUseCase>(null, null,
        GetPackageTermConditionUseCase::class)
    definitionGetPackageTermConditionUseCase.definition = localGetPackageTermConditionUseCase
    definitionGetPackageTermConditionUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetPackageTermConditionUseCase, Options(false, false))
    // One resolved dependency per construction, typed by the constructor's only parameter.
    val localCheckSellerUseCase:
        (Scope, DefinitionParameters) -> CheckSellerUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CheckSellerUseCase(scope.get())
    }
    val definitionCheckSellerUseCase: BeanDefinition<CheckSellerUseCase> =
        BeanDefinition<CheckSellerUseCase>(null, null, CheckSellerUseCase::class)
    definitionCheckSellerUseCase.definition = localCheckSellerUseCase
    definitionCheckSellerUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCheckSellerUseCase, Options(false, false))
    // Two lookups in declaration order. Both must be resolvable before a
    // VerifyOneLoveNumberUseCase can be made.
    val localVerifyOneLoveNumberUseCase:
        (Scope, DefinitionParameters) -> VerifyOneLoveNumberUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      VerifyOneLoveNumberUseCase(scope.get(), scope.get())
    }
    val definitionVerifyOneLoveNumberUseCase: BeanDefinition<VerifyOneLoveNumberUseCase> =
        BeanDefinition<VerifyOneLoveNumberUseCase>(null, null, VerifyOneLoveNumberUseCase::class)
    definitionVerifyOneLoveNumberUseCase.definition = localVerifyOneLoveNumberUseCase
    definitionVerifyOneLoveNumberUseCase.kind = Kind.Factory
    module.declareDefinition(definitionVerifyOneLoveNumberUseCase, Options(false, false))
    // One lookup per build. It is kept distinct from SaveImageFaceRecognizeUseCase, and each has
    // its own factory.
    val localSaveNewRegistrationImageUseCase:
        (Scope, DefinitionParameters) -> SaveNewRegistrationImageUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SaveNewRegistrationImageUseCase(scope.get())
    }
    val definitionSaveNewRegistrationImageUseCase: BeanDefinition<SaveNewRegistrationImageUseCase> =
        BeanDefinition<SaveNewRegistrationImageUseCase>(null, null,
        SaveNewRegistrationImageUseCase::class)
    definitionSaveNewRegistrationImageUseCase.definition = localSaveNewRegistrationImageUseCase
    definitionSaveNewRegistrationImageUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSaveNewRegistrationImageUseCase, Options(false, false))
    // Resolves one argument per instance. The wrapped declarations that follow reflect only the
    // length of the class name.
    val localGetQueryTariffSellingModelInfoUseCase:
        (Scope, DefinitionParameters) ->
        GetQueryTariffSellingModelInfoUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetQueryTariffSellingModelInfoUseCase(scope.get())
    }
    val definitionGetQueryTariffSellingModelInfoUseCase:
        BeanDefinition<GetQueryTariffSellingModelInfoUseCase> =
        BeanDefinition<GetQueryTariffSellingModelInfoUseCase>(null, null,
        GetQueryTariffSellingModelInfoUseCase::class)
    definitionGetQueryTariffSellingModelInfoUseCase.definition =
        localGetQueryTariffSellingModelInfoUseCase
    definitionGetQueryTariffSellingModelInfoUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetQueryTariffSellingModelInfoUseCase,
        Options(false, false))
    // Single lookup per request. It is registered apart from GetConfigMCPermissionUseCase,
    // declared earlier.
    val localGetConfigMCUseCase:
        (Scope, DefinitionParameters) -> GetConfigMCUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetConfigMCUseCase(scope.get())
    }
    val definitionGetConfigMCUseCase: BeanDefinition<GetConfigMCUseCase> =
        BeanDefinition<GetConfigMCUseCase>(null, null, GetConfigMCUseCase::class)
    definitionGetConfigMCUseCase.definition = localGetConfigMCUseCase
    definitionGetConfigMCUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetConfigMCUseCase, Options(false, false))
    // Takes one resolved dependency. As a factory, a new GetCurrentDateUseCase is built on each
    // request rather than one object being fixed when the module loads.
    val localGetCurrentDateUseCase:
        (Scope, DefinitionParameters) -> GetCurrentDateUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetCurrentDateUseCase(scope.get())
    }
    val definitionGetCurrentDateUseCase: BeanDefinition<GetCurrentDateUseCase> =
        BeanDefinition<GetCurrentDateUseCase>(null, null, GetCurrentDateUseCase::class)
    definitionGetCurrentDateUseCase.definition = localGetCurrentDateUseCase
    definitionGetCurrentDateUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetCurrentDateUseCase, Options(false, false))
    // One lookup per instance. This block opens the billing group, where every use case takes
    // exactly one resolved dependency.
    val localGetBillingAccountUseCase:
        (Scope, DefinitionParameters) -> GetBillingAccountUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetBillingAccountUseCase(scope.get())
    }
    val definitionGetBillingAccountUseCase: BeanDefinition<GetBillingAccountUseCase> =
        BeanDefinition<GetBillingAccountUseCase>(null, null, GetBillingAccountUseCase::class)
    definitionGetBillingAccountUseCase.definition = localGetBillingAccountUseCase
    definitionGetBillingAccountUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetBillingAccountUseCase, Options(false, false))
    // Single-dependency factory, built when requested.
    val localGetBillingNetExtremeUseCase:
        (Scope, DefinitionParameters) -> GetBillingNetExtremeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetBillingNetExtremeUseCase(scope.get())
    }
    val definitionGetBillingNetExtremeUseCase: BeanDefinition<GetBillingNetExtremeUseCase> =
        BeanDefinition<GetBillingNetExtremeUseCase>(null, null, GetBillingNetExtremeUseCase::class)
    definitionGetBillingNetExtremeUseCase.definition = localGetBillingNetExtremeUseCase
    definitionGetBillingNetExtremeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetBillingNetExtremeUseCase, Options(false, false))
    // One scope lookup per instance, under its own class key.
    val localGetBillingConvergentUseCase:
        (Scope, DefinitionParameters) -> GetBillingConvergentUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetBillingConvergentUseCase(scope.get())
    }
    val definitionGetBillingConvergentUseCase: BeanDefinition<GetBillingConvergentUseCase> =
        BeanDefinition<GetBillingConvergentUseCase>(null, null, GetBillingConvergentUseCase::class)
    definitionGetBillingConvergentUseCase.definition = localGetBillingConvergentUseCase
    definitionGetBillingConvergentUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetBillingConvergentUseCase, Options(false, false))
    // One resolved argument per build. It is distinct from GetBillingCycleUseCase, just below.
    val localQueryBillingCycleUseCase:
        (Scope, DefinitionParameters) -> QueryBillingCycleUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      QueryBillingCycleUseCase(scope.get())
    }
    val definitionQueryBillingCycleUseCase: BeanDefinition<QueryBillingCycleUseCase> =
        BeanDefinition<QueryBillingCycleUseCase>(null, null, QueryBillingCycleUseCase::class)
    definitionQueryBillingCycleUseCase.definition = localQueryBillingCycleUseCase
    definitionQueryBillingCycleUseCase.kind = Kind.Factory
    module.declareDefinition(definitionQueryBillingCycleUseCase, Options(false, false))
    // Builds a new GetBillingCycleUseCase from one lookup per request.
    val localGetBillingCycleUseCase:
        (Scope, DefinitionParameters) -> GetBillingCycleUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetBillingCycleUseCase(scope.get())
    }
    val definitionGetBillingCycleUseCase: BeanDefinition<GetBillingCycleUseCase> =
        BeanDefinition<GetBillingCycleUseCase>(null, null, GetBillingCycleUseCase::class)
    definitionGetBillingCycleUseCase.definition = localGetBillingCycleUseCase
    definitionGetBillingCycleUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetBillingCycleUseCase, Options(false, false))
    // One lookup per instance. Unlike the argument-free menu and navigation converters, each bill
    // converter here needs a registered dependency.
    val localConvertConvergentBillToItemUseCase:
        (Scope, DefinitionParameters) -> ConvertConvergentBillToItemUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ConvertConvergentBillToItemUseCase(scope.get())
    }
    val definitionConvertConvergentBillToItemUseCase:
        BeanDefinition<ConvertConvergentBillToItemUseCase> =
        BeanDefinition<ConvertConvergentBillToItemUseCase>(null, null,
        ConvertConvergentBillToItemUseCase::class)
    definitionConvertConvergentBillToItemUseCase.definition =
        localConvertConvergentBillToItemUseCase
    definitionConvertConvergentBillToItemUseCase.kind = Kind.Factory
    module.declareDefinition(definitionConvertConvergentBillToItemUseCase, Options(false, false))
    // Single-dependency factory, resolved per request like its convergent counterpart above.
    val localConvertNetExtremeBillToItemUseCase:
        (Scope, DefinitionParameters) -> ConvertNetExtremeBillToItemUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ConvertNetExtremeBillToItemUseCase(scope.get())
    }
    val definitionConvertNetExtremeBillToItemUseCase:
        BeanDefinition<ConvertNetExtremeBillToItemUseCase> =
        BeanDefinition<ConvertNetExtremeBillToItemUseCase>(null, null,
        ConvertNetExtremeBillToItemUseCase::class)
    definitionConvertNetExtremeBillToItemUseCase.definition =
        localConvertNetExtremeBillToItemUseCase
    definitionConvertNetExtremeBillToItemUseCase.kind = Kind.Factory
    module.declareDefinition(definitionConvertNetExtremeBillToItemUseCase, Options(false, false))
    // One lookup per instance. This block closes the billing group.
    val localConvertFreeSimBillToItemUseCase:
        (Scope, DefinitionParameters) -> ConvertFreeSimBillToItemUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ConvertFreeSimBillToItemUseCase(scope.get())
    }
    val definitionConvertFreeSimBillToItemUseCase: BeanDefinition<ConvertFreeSimBillToItemUseCase> =
        BeanDefinition<ConvertFreeSimBillToItemUseCase>(null, null,
        ConvertFreeSimBillToItemUseCase::class)
    definitionConvertFreeSimBillToItemUseCase.definition = localConvertFreeSimBillToItemUseCase
    definitionConvertFreeSimBillToItemUseCase.kind = Kind.Factory
    module.declareDefinition(definitionConvertFreeSimBillToItemUseCase, Options(false, false))
    // One resolved dependency per build. It begins a run of location use cases that each take one
    // argument, ending with SaveLocationUseCase, which takes two.
    val localGetAllProvinceUseCase:
        (Scope, DefinitionParameters) -> GetAllProvinceUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetAllProvinceUseCase(scope.get())
    }
    val definitionGetAllProvinceUseCase: BeanDefinition<GetAllProvinceUseCase> =
        BeanDefinition<GetAllProvinceUseCase>(null, null, GetAllProvinceUseCase::class)
    definitionGetAllProvinceUseCase.definition = localGetAllProvinceUseCase
    definitionGetAllProvinceUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetAllProvinceUseCase, Options(false, false))
    // Single lookup per instance, under its own key, separate from GetZipCodeListUseCase.
    val localGetAllZipCodeUseCase:
        (Scope, DefinitionParameters) -> GetAllZipCodeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetAllZipCodeUseCase(scope.get())
    }
    val definitionGetAllZipCodeUseCase: BeanDefinition<GetAllZipCodeUseCase> =
        BeanDefinition<GetAllZipCodeUseCase>(null, null, GetAllZipCodeUseCase::class)
    definitionGetAllZipCodeUseCase.definition = localGetAllZipCodeUseCase
    definitionGetAllZipCodeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetAllZipCodeUseCase, Options(false, false))
    // Built from one scope lookup on each request.
    val localGetDistrictUseCase:
        (Scope, DefinitionParameters) -> GetDistrictUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetDistrictUseCase(scope.get())
    }
    val definitionGetDistrictUseCase: BeanDefinition<GetDistrictUseCase> =
        BeanDefinition<GetDistrictUseCase>(null, null, GetDistrictUseCase::class)
    definitionGetDistrictUseCase.definition = localGetDistrictUseCase
    definitionGetDistrictUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetDistrictUseCase, Options(false, false))
    // One resolved argument per instance, registered independently of GetDistrictUseCase.
    val localGetSubDistrictUseCase:
        (Scope, DefinitionParameters) -> GetSubDistrictUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetSubDistrictUseCase(scope.get())
    }
    val definitionGetSubDistrictUseCase: BeanDefinition<GetSubDistrictUseCase> =
        BeanDefinition<GetSubDistrictUseCase>(null, null, GetSubDistrictUseCase::class)
    definitionGetSubDistrictUseCase.definition = localGetSubDistrictUseCase
    definitionGetSubDistrictUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetSubDistrictUseCase, Options(false, false))
    // Single-dependency factory, resolved at request time.
    val localGetProvinceIdByZipCodeUseCase:
        (Scope, DefinitionParameters) -> GetProvinceIdByZipCodeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetProvinceIdByZipCodeUseCase(scope.get())
    }
    val definitionGetProvinceIdByZipCodeUseCase: BeanDefinition<GetProvinceIdByZipCodeUseCase> =
        BeanDefinition<GetProvinceIdByZipCodeUseCase>(null, null,
        GetProvinceIdByZipCodeUseCase::class)
    definitionGetProvinceIdByZipCodeUseCase.definition = localGetProvinceIdByZipCodeUseCase
    definitionGetProvinceIdByZipCodeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetProvinceIdByZipCodeUseCase, Options(false, false))
    // Two lookups, for the first and then the second parameter, and both must resolve. It is a
    // separate key from SaveLocationCodeUseCase.
    val localSaveLocationUseCase:
        (Scope, DefinitionParameters) -> SaveLocationUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SaveLocationUseCase(scope.get(), scope.get())
    }
    val definitionSaveLocationUseCase: BeanDefinition<SaveLocationUseCase> =
        BeanDefinition<SaveLocationUseCase>(null, null, SaveLocationUseCase::class)
    definitionSaveLocationUseCase.definition = localSaveLocationUseCase
    definitionSaveLocationUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSaveLocationUseCase, Options(false, false))
    // One lookup per instance, giving a new CreateNewRegistrationUseCase for every injection.
    val localCreateNewRegistrationUseCase:
        (Scope, DefinitionParameters) -> CreateNewRegistrationUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CreateNewRegistrationUseCase(scope.get())
    }
    val definitionCreateNewRegistrationUseCase: BeanDefinition<CreateNewRegistrationUseCase> =
        BeanDefinition<CreateNewRegistrationUseCase>(null, null,
        CreateNewRegistrationUseCase::class)
    definitionCreateNewRegistrationUseCase.definition = localCreateNewRegistrationUseCase
    definitionCreateNewRegistrationUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCreateNewRegistrationUseCase, Options(false, false))
    // One resolved dependency. This block starts the news group, whose members take one, two or no
    // arguments.
    val localGetCommunicationNewsUseCase:
        (Scope, DefinitionParameters) -> GetCommunicationNewsUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetCommunicationNewsUseCase(scope.get())
    }
    val definitionGetCommunicationNewsUseCase: BeanDefinition<GetCommunicationNewsUseCase> =
        BeanDefinition<GetCommunicationNewsUseCase>(null, null, GetCommunicationNewsUseCase::class)
    definitionGetCommunicationNewsUseCase.definition = localGetCommunicationNewsUseCase
    definitionGetCommunicationNewsUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetCommunicationNewsUseCase, Options(false, false))
    // Single lookup per build. It is registered separately from GetCommunicationNewsUseCase.
    val localGetCommunicationNewsByIdUseCase:
        (Scope, DefinitionParameters) -> GetCommunicationNewsByIdUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetCommunicationNewsByIdUseCase(scope.get())
    }
    val definitionGetCommunicationNewsByIdUseCase: BeanDefinition<GetCommunicationNewsByIdUseCase> =
        BeanDefinition<GetCommunicationNewsByIdUseCase>(null, null,
        GetCommunicationNewsByIdUseCase::class)
    definitionGetCommunicationNewsByIdUseCase.definition = localGetCommunicationNewsByIdUseCase
    definitionGetCommunicationNewsByIdUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetCommunicationNewsByIdUseCase, Options(false, false))
    // One scope lookup per instance, resolved when requested.
    val localSendCommunicationNewsReadUseCase:
        (Scope, DefinitionParameters) -> SendCommunicationNewsReadUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SendCommunicationNewsReadUseCase(scope.get())
    }
    val definitionSendCommunicationNewsReadUseCase:
        BeanDefinition<SendCommunicationNewsReadUseCase> =
        BeanDefinition<SendCommunicationNewsReadUseCase>(null, null,
        SendCommunicationNewsReadUseCase::class)
    definitionSendCommunicationNewsReadUseCase.definition = localSendCommunicationNewsReadUseCase
    definitionSendCommunicationNewsReadUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSendCommunicationNewsReadUseCase, Options(false, false))
    // Two lookups in parameter order. It is the only two-argument use case in the news group.
    val localGetCommunicationNewsCountUseCase:
        (Scope, DefinitionParameters) -> GetCommunicationNewsCountUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetCommunicationNewsCountUseCase(scope.get(), scope.get())
    }
    val definitionGetCommunicationNewsCountUseCase:
        BeanDefinition<GetCommunicationNewsCountUseCase> =
        BeanDefinition<GetCommunicationNewsCountUseCase>(null, null,
        GetCommunicationNewsCountUseCase::class)
    definitionGetCommunicationNewsCountUseCase.definition = localGetCommunicationNewsCountUseCase
    definitionGetCommunicationNewsCountUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetCommunicationNewsCountUseCase, Options(false, false))
    // Built with no arguments, so unlike GetCommunicationNewsCountUseCase it never queries the
    // scope.
    val localGetCommunicationNewsNotificationCountUseCase:
        (Scope, DefinitionParameters) ->
        GetCommunicationNewsNotificationCountUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetCommunicationNewsNotificationCountUseCase()
    }
    val definitionGetCommunicationNewsNotificationCountUseCase:
        BeanDefinition<GetCommunicationNewsNotificationCountUseCase> =
        BeanDefinition<GetCommunicationNewsNotificationCountUseCase>(null, null,
        GetCommunicationNewsNotificationCountUseCase::class)
    definitionGetCommunicationNewsNotificationCountUseCase.definition =
        localGetCommunicationNewsNotificationCountUseCase
    definitionGetCommunicationNewsNotificationCountUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetCommunicationNewsNotificationCountUseCase,
        Options(false, false))
    // One resolved dependency per instance, typed by its single parameter.
    val localHandleUrlSchemeUseCase:
        (Scope, DefinitionParameters) -> HandleUrlSchemeUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      HandleUrlSchemeUseCase(scope.get())
    }
    val definitionHandleUrlSchemeUseCase: BeanDefinition<HandleUrlSchemeUseCase> =
        BeanDefinition<HandleUrlSchemeUseCase>(null, null, HandleUrlSchemeUseCase::class)
    definitionHandleUrlSchemeUseCase.definition = localHandleUrlSchemeUseCase
    definitionHandleUrlSchemeUseCase.kind = Kind.Factory
    module.declareDefinition(definitionHandleUrlSchemeUseCase, Options(false, false))
    // Single lookup per build, and a new instance per injection.
    val localGetSummaryPaymentUseCase:
        (Scope, DefinitionParameters) -> GetSummaryPaymentUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetSummaryPaymentUseCase(scope.get())
    }
    val definitionGetSummaryPaymentUseCase: BeanDefinition<GetSummaryPaymentUseCase> =
        BeanDefinition<GetSummaryPaymentUseCase>(null, null, GetSummaryPaymentUseCase::class)
    definitionGetSummaryPaymentUseCase.definition = localGetSummaryPaymentUseCase
    definitionGetSummaryPaymentUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetSummaryPaymentUseCase, Options(false, false))
    // One lookup per instance. SaveResultInfoUseCase, GetResultInfoUseCase and
    // ClearResultInfoUseCase are separate factories, so they connect only through what they
    // resolve.
    val localSaveResultInfoUseCase:
        (Scope, DefinitionParameters) -> SaveResultInfoUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SaveResultInfoUseCase(scope.get())
    }
    val definitionSaveResultInfoUseCase: BeanDefinition<SaveResultInfoUseCase> =
        BeanDefinition<SaveResultInfoUseCase>(null, null, SaveResultInfoUseCase::class)
    definitionSaveResultInfoUseCase.definition = localSaveResultInfoUseCase
    definitionSaveResultInfoUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSaveResultInfoUseCase, Options(false, false))
    // Single-dependency factory, built fresh on each request.
    val localGetResultInfoUseCase:
        (Scope, DefinitionParameters) -> GetResultInfoUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetResultInfoUseCase(scope.get())
    }
    val definitionGetResultInfoUseCase: BeanDefinition<GetResultInfoUseCase> =
        BeanDefinition<GetResultInfoUseCase>(null, null, GetResultInfoUseCase::class)
    definitionGetResultInfoUseCase.definition = localGetResultInfoUseCase
    definitionGetResultInfoUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetResultInfoUseCase, Options(false, false))
    // One resolved argument per instance, under its own class key.
    val localClearResultInfoUseCase:
        (Scope, DefinitionParameters) -> ClearResultInfoUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      ClearResultInfoUseCase(scope.get())
    }
    val definitionClearResultInfoUseCase: BeanDefinition<ClearResultInfoUseCase> =
        BeanDefinition<ClearResultInfoUseCase>(null, null, ClearResultInfoUseCase::class)
    definitionClearResultInfoUseCase.definition = localClearResultInfoUseCase
    definitionClearResultInfoUseCase.kind = Kind.Factory
    module.declareDefinition(definitionClearResultInfoUseCase, Options(false, false))
    // One lookup per build. DeleteSessionTokenUseCase, GetDeviceTokenUseCase and
    // IsSelfDeviceIdUseCase are consecutive single-dependency factories.
    val localDeleteSessionTokenUseCase:
        (Scope, DefinitionParameters) -> DeleteSessionTokenUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      DeleteSessionTokenUseCase(scope.get())
    }
    val definitionDeleteSessionTokenUseCase: BeanDefinition<DeleteSessionTokenUseCase> =
        BeanDefinition<DeleteSessionTokenUseCase>(null, null, DeleteSessionTokenUseCase::class)
    definitionDeleteSessionTokenUseCase.definition = localDeleteSessionTokenUseCase
    definitionDeleteSessionTokenUseCase.kind = Kind.Factory
    module.declareDefinition(definitionDeleteSessionTokenUseCase, Options(false, false))
    // Resolves one argument when requested and creates a new instance each time.
    val localGetDeviceTokenUseCase:
        (Scope, DefinitionParameters) -> GetDeviceTokenUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetDeviceTokenUseCase(scope.get())
    }
    val definitionGetDeviceTokenUseCase: BeanDefinition<GetDeviceTokenUseCase> =
        BeanDefinition<GetDeviceTokenUseCase>(null, null, GetDeviceTokenUseCase::class)
    definitionGetDeviceTokenUseCase.definition = localGetDeviceTokenUseCase
    definitionGetDeviceTokenUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetDeviceTokenUseCase, Options(false, false))
    // Single lookup per instance, typed by the sole constructor parameter.
    val localIsSelfDeviceIdUseCase:
        (Scope, DefinitionParameters) -> IsSelfDeviceIdUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      IsSelfDeviceIdUseCase(scope.get())
    }
    val definitionIsSelfDeviceIdUseCase: BeanDefinition<IsSelfDeviceIdUseCase> =
        BeanDefinition<IsSelfDeviceIdUseCase>(null, null, IsSelfDeviceIdUseCase::class)
    definitionIsSelfDeviceIdUseCase.definition = localIsSelfDeviceIdUseCase
    definitionIsSelfDeviceIdUseCase.kind = Kind.Factory
    module.declareDefinition(definitionIsSelfDeviceIdUseCase, Options(false, false))
    // One resolved dependency per build, resolved lazily on request.
    val localGetForgotPasswordUrlUseCase:
        (Scope, DefinitionParameters) -> GetForgotPasswordUrlUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetForgotPasswordUrlUseCase(scope.get())
    }
    val definitionGetForgotPasswordUrlUseCase: BeanDefinition<GetForgotPasswordUrlUseCase> =
        BeanDefinition<GetForgotPasswordUrlUseCase>(null, null, GetForgotPasswordUrlUseCase::class)
    definitionGetForgotPasswordUrlUseCase.definition = localGetForgotPasswordUrlUseCase
    definitionGetForgotPasswordUrlUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetForgotPasswordUrlUseCase, Options(false, false))
    // One lookup per instance. It is a separate key from GetFibreDeepLinkUseCase, below.
    val localGetFibreTokenIdUseCase:
        (Scope, DefinitionParameters) -> GetFibreTokenIdUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetFibreTokenIdUseCase(scope.get())
    }
    val definitionGetFibreTokenIdUseCase: BeanDefinition<GetFibreTokenIdUseCase> =
        BeanDefinition<GetFibreTokenIdUseCase>(null, null, GetFibreTokenIdUseCase::class)
    definitionGetFibreTokenIdUseCase.definition = localGetFibreTokenIdUseCase
    definitionGetFibreTokenIdUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetFibreTokenIdUseCase, Options(false, false))
    // Single-dependency factory, built on each request.
    val localGetFibreDeepLinkUseCase:
        (Scope, DefinitionParameters) -> GetFibreDeepLinkUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetFibreDeepLinkUseCase(scope.get())
    }
    val definitionGetFibreDeepLinkUseCase: BeanDefinition<GetFibreDeepLinkUseCase> =
        BeanDefinition<GetFibreDeepLinkUseCase>(null, null, GetFibreDeepLinkUseCase::class)
    definitionGetFibreDeepLinkUseCase.definition = localGetFibreDeepLinkUseCase
    definitionGetFibreDeepLinkUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetFibreDeepLinkUseCase, Options(false, false))
    // One lookup per instance, and a new UpdateSaleTransactionUseCase for every injection.
    val localUpdateSaleTransactionUseCase:
        (Scope, DefinitionParameters) -> UpdateSaleTransactionUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      UpdateSaleTransactionUseCase(scope.get())
    }
    val definitionUpdateSaleTransactionUseCase: BeanDefinition<UpdateSaleTransactionUseCase> =
        BeanDefinition<UpdateSaleTransactionUseCase>(null, null,
        UpdateSaleTransactionUseCase::class)
    definitionUpdateSaleTransactionUseCase.definition = localUpdateSaleTransactionUseCase
    definitionUpdateSaleTransactionUseCase.kind = Kind.Factory
    module.declareDefinition(definitionUpdateSaleTransactionUseCase, Options(false, false))
    // One resolved argument per build. It is unrelated as a key to the data privacy endpoint use
    // cases registered earlier.
    val localAddDataPrivacyLogUseCase:
        (Scope, DefinitionParameters) -> AddDataPrivacyLogUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      AddDataPrivacyLogUseCase(scope.get())
    }
    val definitionAddDataPrivacyLogUseCase: BeanDefinition<AddDataPrivacyLogUseCase> =
        BeanDefinition<AddDataPrivacyLogUseCase>(null, null, AddDataPrivacyLogUseCase::class)
    definitionAddDataPrivacyLogUseCase.definition = localAddDataPrivacyLogUseCase
    definitionAddDataPrivacyLogUseCase.kind = Kind.Factory
    module.declareDefinition(definitionAddDataPrivacyLogUseCase, Options(false, false))
    // One lookup per instance. This block begins the final run of nine consecutive factories, each
    // built from exactly one dependency.
    val localCheckServiceStatusUseCase:
        (Scope, DefinitionParameters) -> CheckServiceStatusUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CheckServiceStatusUseCase(scope.get())
    }
    val definitionCheckServiceStatusUseCase: BeanDefinition<CheckServiceStatusUseCase> =
        BeanDefinition<CheckServiceStatusUseCase>(null, null, CheckServiceStatusUseCase::class)
    definitionCheckServiceStatusUseCase.definition = localCheckServiceStatusUseCase
    definitionCheckServiceStatusUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCheckServiceStatusUseCase, Options(false, false))
    // Single lookup per build. It is registered separately from LogInUseCase.
    val localLogInPiOfflineUseCase:
        (Scope, DefinitionParameters) -> LogInPiOfflineUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      LogInPiOfflineUseCase(scope.get())
    }
    val definitionLogInPiOfflineUseCase: BeanDefinition<LogInPiOfflineUseCase> =
        BeanDefinition<LogInPiOfflineUseCase>(null, null, LogInPiOfflineUseCase::class)
    definitionLogInPiOfflineUseCase.definition = localLogInPiOfflineUseCase
    definitionLogInPiOfflineUseCase.kind = Kind.Factory
    module.declareDefinition(definitionLogInPiOfflineUseCase, Options(false, false))
    // One lookup per instance. It and GetPiOfflineCredentialUseCase, below, are separate
    // factories.
    val localSavePiOfflineCredentialUseCase:
        (Scope, DefinitionParameters) -> SavePiOfflineCredentialUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      SavePiOfflineCredentialUseCase(scope.get())
    }
    val definitionSavePiOfflineCredentialUseCase: BeanDefinition<SavePiOfflineCredentialUseCase> =
        BeanDefinition<SavePiOfflineCredentialUseCase>(null, null,
        SavePiOfflineCredentialUseCase::class)
    definitionSavePiOfflineCredentialUseCase.definition = localSavePiOfflineCredentialUseCase
    definitionSavePiOfflineCredentialUseCase.kind = Kind.Factory
    module.declareDefinition(definitionSavePiOfflineCredentialUseCase, Options(false, false))
    // One resolved dependency per instance, with no link to the save use case above beyond what
    // both resolve.
    val localGetPiOfflineCredentialUseCase:
        (Scope, DefinitionParameters) -> GetPiOfflineCredentialUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetPiOfflineCredentialUseCase(scope.get())
    }
    val definitionGetPiOfflineCredentialUseCase: BeanDefinition<GetPiOfflineCredentialUseCase> =
        BeanDefinition<GetPiOfflineCredentialUseCase>(null, null,
        GetPiOfflineCredentialUseCase::class)
    definitionGetPiOfflineCredentialUseCase.definition = localGetPiOfflineCredentialUseCase
    definitionGetPiOfflineCredentialUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetPiOfflineCredentialUseCase, Options(false, false))
    // Single lookup per build. It is distinct from GetUserInfoUseCase.
    val localGetUserInfoPiOfflineUseCase:
        (Scope, DefinitionParameters) -> GetUserInfoPiOfflineUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      GetUserInfoPiOfflineUseCase(scope.get())
    }
    val definitionGetUserInfoPiOfflineUseCase: BeanDefinition<GetUserInfoPiOfflineUseCase> =
        BeanDefinition<GetUserInfoPiOfflineUseCase>(null, null, GetUserInfoPiOfflineUseCase::class)
    definitionGetUserInfoPiOfflineUseCase.definition = localGetUserInfoPiOfflineUseCase
    definitionGetUserInfoPiOfflineUseCase.kind = Kind.Factory
    module.declareDefinition(definitionGetUserInfoPiOfflineUseCase, Options(false, false))
    // One lookup per instance, separate from CompareFaceUseCase and CompareFaceNonIdUseCase.
    val localCompareFacePiOfflineUseCase:
        (Scope, DefinitionParameters) -> CompareFacePiOfflineUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      CompareFacePiOfflineUseCase(scope.get())
    }
    val definitionCompareFacePiOfflineUseCase: BeanDefinition<CompareFacePiOfflineUseCase> =
        BeanDefinition<CompareFacePiOfflineUseCase>(null, null, CompareFacePiOfflineUseCase::class)
    definitionCompareFacePiOfflineUseCase.definition = localCompareFacePiOfflineUseCase
    definitionCompareFacePiOfflineUseCase.kind = Kind.Factory
    module.declareDefinition(definitionCompareFacePiOfflineUseCase, Options(false, false))
    // One resolved argument per build, under its own key apart from PrepaidIdentifyUseCase.
    val localPrepaidIdentifyOfflineUseCase:
        (Scope, DefinitionParameters) -> PrepaidIdentifyOfflineUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      PrepaidIdentifyOfflineUseCase(scope.get())
    }
    val definitionPrepaidIdentifyOfflineUseCase: BeanDefinition<PrepaidIdentifyOfflineUseCase> =
        BeanDefinition<PrepaidIdentifyOfflineUseCase>(null, null,
        PrepaidIdentifyOfflineUseCase::class)
    definitionPrepaidIdentifyOfflineUseCase.definition = localPrepaidIdentifyOfflineUseCase
    definitionPrepaidIdentifyOfflineUseCase.kind = Kind.Factory
    module.declareDefinition(definitionPrepaidIdentifyOfflineUseCase, Options(false, false))
    // Single-dependency factory, resolved on request.
    val localInquirySimUseCase:
        (Scope, DefinitionParameters) -> InquirySimUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      InquirySimUseCase(scope.get())
    }
    val definitionInquirySimUseCase: BeanDefinition<InquirySimUseCase> =
        BeanDefinition<InquirySimUseCase>(null, null, InquirySimUseCase::class)
    definitionInquirySimUseCase.definition = localInquirySimUseCase
    definitionInquirySimUseCase.kind = Kind.Factory
    module.declareDefinition(definitionInquirySimUseCase, Options(false, false))
    // One lookup per instance. This is the last registration; after it, invoke returns with every
    // definition declared on the module and none yet instantiated.
    val localInquiryNumberUseCase:
        (Scope, DefinitionParameters) -> InquiryNumberUseCase = {
        scope: Scope, parameters: DefinitionParameters ->
      InquiryNumberUseCase(scope.get())
    }
    val definitionInquiryNumberUseCase: BeanDefinition<InquiryNumberUseCase> =
        BeanDefinition<InquiryNumberUseCase>(null, null, InquiryNumberUseCase::class)
    definitionInquiryNumberUseCase.definition = localInquiryNumberUseCase
    definitionInquiryNumberUseCase.kind = Kind.Factory
    module.declareDefinition(definitionInquiryNumberUseCase, Options(false, false))
  }
}
