package com.cylatra.easyapp.android.di

import com.google.firebase.ml.vision.FirebaseVision
import com.cylatra.easyapp.android.helper.barcode.AnyBarcodeCapture
import com.cylatra.easyapp.android.helper.barcode.BarcodeCapture
import com.cylatra.easyapp.android.helper.barcode.ImeiBarcodeCapture
import com.cylatra.easyapp.android.helper.barcode.LegacyBarcodeCapture
import com.cylatra.easyapp.android.helper.camera.CommonTakePhotoHelper
import com.cylatra.easyapp.android.helper.camera.ScanAndVerifyCardHelper
import com.cylatra.easyapp.android.helper.legacy.SignSignatureHelper
import com.cylatra.easyapp.android.helper.legacy.SignatureHelper
import com.cylatra.easyapp.android.helper.legacy.instantcamera.CameraHelper
import com.cylatra.easyapp.android.helper.legacy.instantcamera.CameraUtility
import com.cylatra.easyapp.android.helper.network.NetworkAvailableValidator
import com.cylatra.easyapp.android.helper.pns.TokenUploader
import com.cylatra.easyapp.android.helper.reader.CardReaderManager
import com.cylatra.easyapp.android.helper.signature.SignatureManager
import com.cylatra.easyapp.android.ui.webview.WebViewInteractor
import com.cylatra.easyapp.android.ui.webview.WebViewMiddleman
import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager
import com.cylatra.easyapp.android.util.ActivityPageNavigator
import com.cylatra.easyapp.android.util.AddressUtility
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.CardBlackListMessageMapper
import com.cylatra.easyapp.android.util.CardTypeCodeMapper
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.util.DropDownItemCreator
import com.cylatra.easyapp.android.util.FibreUtility
import com.cylatra.easyapp.android.util.FileDownloadUtility
import com.cylatra.easyapp.android.util.GenderUtil
import com.cylatra.easyapp.android.util.GetSimProfileErrorMapper
import com.cylatra.easyapp.android.util.KeyboardUtil
import com.cylatra.easyapp.android.util.LocationUtility
import com.cylatra.easyapp.android.util.NetworkUtility
import com.cylatra.easyapp.android.util.OrderVerifyMapper
import com.cylatra.easyapp.android.util.PackageManagerUtility
import com.cylatra.easyapp.android.util.PackageUtility
import com.cylatra.easyapp.android.util.PlayStoreUtility
import com.cylatra.easyapp.android.util.RequestConverter
import com.cylatra.easyapp.android.util.RoleUtil
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.util.UrlUtil
import com.cylatra.easyapp.android.util.VerifySimErrorMapper
import com.cylatra.easyapp.android.util.VersionUtility
import com.cylatra.easyapp.android.util.html.HtmlCompat
import com.cylatra.easyapp.android.util.jwt.JwtUtility
import com.cylatra.easyapp.android.util.mapper.BillMediaMapper
import com.cylatra.easyapp.android.util.mapper.BypassLoginErrorMapper
import com.cylatra.easyapp.android.util.mapper.ChannelTypeMapper
import com.cylatra.easyapp.android.util.mapper.OneLoveVerificationMapper
import com.cylatra.easyapp.android.util.mapper.PackageIconMapper
import com.cylatra.easyapp.android.util.ml.VisionEdgeUtility
import com.cylatra.easyapp.android.util.sale.SaleTransactionUtility
import com.cylatra.library.boilerx.utility.version.VersionUtil
import com.cylatra.library.mychannel.BarcodeReader
import com.cylatra.library.mychannel.BluetoothPrinter
import org.koin.dsl.module

/**
 * Koin module that binds each utility and helper type to one shared instance. Every entry uses
 * single, so the first lookup runs the factory and later lookups of the same type get that same
 * object for the lifetime of the Koin context. A type that holds per-screen or per-activity state
 * would be shared across screens if it stays here; move such a type to factory or a scoped
 * definition instead.
 */
val utilityModule = module {

    // Each factory hands its Koin scope (this) and the call's parameters (it) to a separate
    // definition function, so construction logic and dependency lookups live outside this block.
    // Declaration order does not decide creation order: single is created lazily on first get, and
    // dependencies resolve at that moment, so entries may depend on ones declared further down.
    single<UrlUtil> { urlUtilDefinition(this, it) }

    single<BitmapUtility> { bitmapUtilityDefinition(this, it) }

    single<StorageUtility> { storageUtilityDefinition(this, it) }

    single<SignatureManager> { signatureManagerDefinition(this, it) }

    single<ActivityPageNavigator> { activityPageNavigatorDefinition(this, it) }

    single<DeviceInfoManager> { deviceInfoManagerDefinition(this, it) }

    // The four barcode capture types are bound under distinct types, so each one resolves to its
    // own instance. Asking for one type never returns another, even where they share a base.
    single<LegacyBarcodeCapture> { legacyBarcodeCaptureDefinition(this, it) }

    single<BarcodeCapture> { barcodeCaptureDefinition(this, it) }

    single<AnyBarcodeCapture> { anyBarcodeCaptureDefinition(this, it) }

    single<ImeiBarcodeCapture> { imeiBarcodeCaptureDefinition(this, it) }

    single<SignatureHelper> { signatureHelperDefinition(this, it) }

    single<SignSignatureHelper> { signSignatureHelperDefinition(this, it) }

    single<CameraUtility> { cameraUtilityDefinition(this, it) }

    single<RoleUtil> { roleUtilDefinition(this, it) }

    single<WebViewInteractor> { webViewInteractorDefinition(this, it) }

    single<KeyboardUtil> { keyboardUtilDefinition(this, it) }

    // VersionUtil from the library and the app's VersionUtility are separate bindings. Removing
    // either breaks any consumer that asks for that exact type.
    single<VersionUtil> { versionUtilDefinition(this, it) }

    single<VersionUtility> { versionUtilityDefinition(this, it) }

    single<CardTypeCodeMapper> { cardTypeCodeMapperDefinition(this, it) }

    single<NetworkAvailableValidator> { networkAvailableValidatorDefinition(this, it) }

    single<VisionEdgeUtility> { visionEdgeUtilityDefinition(this, it) }

    // FirebaseVision is bound here so the instance can be injected. Because this is a single, any
    // parameters passed through it are only seen on the first resolution; later requests return
    // the cached object whatever parameters they pass.
    single<FirebaseVision> { firebaseVisionDefinition(this, it) }

    single<GetSimProfileErrorMapper> { getSimProfileErrorMapperDefinition(this, it) }

    single<AddressUtility> { addressUtilityDefinition(this, it) }

    single<RequestConverter> { requestConverterDefinition(this, it) }

    single<BarcodeReader> { barcodeReaderDefinition(this, it) }

    single<CameraHelper> { cameraHelperDefinition(this, it) }

    single<BluetoothPrinter> { bluetoothPrinterDefinition(this, it) }

    single<WebViewMiddleman> { webViewMiddlemanDefinition(this, it) }

    single<CardReaderManager> { cardReaderManagerDefinition(this, it) }

    single<CardBlackListMessageMapper> { cardBlackListMessageMapperDefinition(this, it) }

    single<VerifySimErrorMapper> { verifySimErrorMapperDefinition(this, it) }

    single<GenderUtil> { genderUtilDefinition(this, it) }

    single<OrderVerifyMapper> { orderVerifyMapperDefinition(this, it) }

    single<PackageUtility> { packageUtilityDefinition(this, it) }

    single<OneLoveVerificationMapper> { oneLoveVerificationMapperDefinition(this, it) }

    single<PackageIconMapper> { packageIconMapperDefinition(this, it) }

    single<FileDownloadUtility> { fileDownloadUtilityDefinition(this, it) }

    single<HtmlCompat> { htmlCompatDefinition(this, it) }

    single<CommonTakePhotoHelper> { commonTakePhotoHelperDefinition(this, it) }

    single<ScanAndVerifyCardHelper> { scanAndVerifyCardHelperDefinition(this, it) }

    single<DateUtility> { dateUtilityDefinition(this, it) }

    single<TokenUploader> { tokenUploaderDefinition(this, it) }

    single<BillMediaMapper> { billMediaMapperDefinition(this, it) }

    single<DropDownItemCreator> { dropDownItemCreatorDefinition(this, it) }

    single<ChannelTypeMapper> { channelTypeMapperDefinition(this, it) }

    single<BypassLoginErrorMapper> { bypassLoginErrorMapperDefinition(this, it) }

    single<LocationUtility> { locationUtilityDefinition(this, it) }

    single<NetworkUtility> { networkUtilityDefinition(this, it) }

    single<PackageManagerUtility> { packageManagerUtilityDefinition(this, it) }

    single<PlayStoreUtility> { playStoreUtilityDefinition(this, it) }

    single<FibreUtility> { fibreUtilityDefinition(this, it) }

    single<JwtUtility> { jwtUtilityDefinition(this, it) }

    // Registering the same type twice in a loaded set of modules makes Koin either override the
    // earlier binding or fail at start-up, depending on its override setting. Keep each type bound
    // only once across all modules.
    single<SaleTransactionUtility> { saleTransactionUtilityDefinition(this, it) }
}
