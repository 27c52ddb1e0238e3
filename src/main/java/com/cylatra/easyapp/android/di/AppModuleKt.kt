/*
 * Registers a Koin module that holds one shared instance for each listed type, keyed by the type
 * named in angle brackets. Each definition hands construction to a separately defined function.
 * That function receives the resolving Koin scope, so it can fetch its own dependencies with
 * get(), and the parameters supplied by the first requester. Koin builds each instance lazily the
 * first time it is requested and reuses it for the life of the container. The module must
 * therefore be loaded, through startKoin or loadKoinModules, before any of these types is
 * injected.
 */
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
 * The module block runs once, when this val is first initialised. It only records definitions and
 * constructs nothing until a type is requested.
 */
val utilityModule = module {

    // Inside each lambda, this is the Koin Scope doing the lookup and it is the ParametersHolder
    // from the requester, for example from inject { parametersOf(x) }. Because single caches its
    // first result, parameters passed on later lookups are not used.
    single<UrlUtil> { UrlUtilFactory(this, it) }

    single<BitmapUtility> { BitmapUtilityFactory(this, it) }

    single<StorageUtility> { StorageUtilityFactory(this, it) }

    // The generic argument decides the binding key, not the concrete class the function returns. A
    // consumer that asks for an unlisted supertype or implementation class finds no match.
    single<SignatureManager> { SignatureManagerDefinition(this, it) }

    single<ActivityPageNavigator> { ActivityPageNavigatorDefinition(this, it) }

    single<DeviceInfoManager> { DeviceInfoManagerDefinition(this, it) }

    // These three barcode capture types are separate keys, so each resolves to its own singleton
    // even if their functions build the same class.
    single<LegacyBarcodeCapture> { LegacyBarcodeCaptureDefinition(this, it) }

    single<BarcodeCapture> { BarcodeCaptureDefinition(this, it) }

    single<AnyBarcodeCapture> { AnyBarcodeCaptureDefinition(this, it) }

    single<ImeiBarcodeCapture> { ImeiBarcodeCaptureFactory(this, it) }

    single<SignatureHelper> { SignatureHelperFactory(this, it) }

    single<SignSignatureHelper> { SignSignatureHelperFactory(this, it) }

    single<CameraUtility> { CameraUtilityFactory(this, it) }

    single<RoleUtil> { RoleUtilFactory(this, it) }

    single<WebViewInteractor> { WebViewInteractorFactory(this, it) }

    single<KeyboardUtil> { KeyboardUtilFactory(this, it) }

    // VersionUtil from the library and VersionUtility from the app are distinct keys. Registering
    // the same key twice fails or overrides, depending on Koin's override setting, so a new entry
    // must use a type not already listed here.
    single<VersionUtil> { VersionUtilFactory(this, it) }

    single<VersionUtility> { VersionUtilityFactory(this, it) }

    single<CardTypeCodeMapper> { CardTypeCodeMapperFactory(this, it) }

    single<NetworkAvailableValidator> { NetworkAvailableValidatorFactory(this, it) }

    single<VisionEdgeUtility> { VisionEdgeUtilityFactory(this, it) }

    // A Firebase type is shared through the container as well, so every class that resolves
    // FirebaseVision from Koin receives this one instance.
    single<FirebaseVision> { FirebaseVisionFactory(this, it) }

    single<GetSimProfileErrorMapper> { GetSimProfileErrorMapperFactory(this, it) }

    single<AddressUtility> { AddressUtilityFactory(this, it) }

    single<RequestConverter> { RequestConverterFactory(this, it) }

    // Library classes are bound the same way as app types, so their functions also get the scope
    // and can resolve app-level dependencies with get().
    single<BarcodeReader> { BarcodeReaderFactory(this, it) }

    single<CameraHelper> { CameraHelperFactory(this, it) }

    single<BluetoothPrinter> { BluetoothPrinterFactory(this, it) }

    single<WebViewMiddleman> { WebViewMiddlemanFactory(this, it) }

    single<CardReaderManager> { CardReaderManagerFactory(this, it) }

    single<CardBlackListMessageMapper> { CardBlackListMessageMapperFactory(this, it) }

    single<VerifySimErrorMapper> { VerifySimErrorMapperFactory(this, it) }

    single<GenderUtil> { GenderUtilFactory(this, it) }

    single<OrderVerifyMapper> { OrderVerifyMapperFactory(this, it) }

    single<PackageUtility> { PackageUtilityFactory(this, it) }

    single<OneLoveVerificationMapper> { OneLoveVerificationMapperFactory(this, it) }

    single<PackageIconMapper> { PackageIconMapperFactory(this, it) }

    single<FileDownloadUtility> { FileDownloadUtilityFactory(this, it) }

    single<HtmlCompat> { HtmlCompatDefinition(this, it) }

    single<CommonTakePhotoHelper> { CommonTakePhotoHelperDefinition(this, it) }

    // If one function's get() call resolves a type whose own function resolves the first type
    // again, neither instance can finish. The graph of lookups among these definitions must stay
    // acyclic.
    single<ScanAndVerifyCardHelper> { ScanAndVerifyCardHelperDefinition(this, it) }

    single<DateUtility> { DateUtilityDefinition(this, it) }

    single<TokenUploader> { TokenUploaderDefinition(this, it) }

    single<BillMediaMapper> { BillMediaMapperDefinition(this, it) }

    single<DropDownItemCreator> { DropDownItemCreatorDefinition(this, it) }

    single<ChannelTypeMapper> { ChannelTypeMapperDefinition(this, it) }

    single<BypassLoginErrorMapper> { BypassLoginErrorMapperDefinition(this, it) }

    // Each of these singletons lives as long as the Koin container, not as long as any screen.
    // Whatever object a function keeps from its parameters stays referenced for that whole time.
    single<LocationUtility> { LocationUtilityDefinition(this, it) }

    single<NetworkUtility> { NetworkUtilityDefinition(this, it) }

    single<PackageManagerUtility> { PackageManagerUtilityDefinition(this, it) }

    single<PlayStoreUtility> { PlayStoreUtilityDefinition(this, it) }

    single<FibreUtility> { FibreUtilityDefinition(this, it) }

    single<JwtUtility> { JwtUtilityDefinition(this, it) }

    // Declaration order does not affect resolution. Lookups happen only when an instance is first
    // requested, after the whole module is loaded, so a type may depend on one declared below it.
    single<SaleTransactionUtility> { SaleTransactionUtilityDefinition(this, it) }
}
