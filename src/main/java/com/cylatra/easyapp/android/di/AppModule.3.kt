package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.dialog.DialogViewModel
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
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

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
