/*
 * Hosts a web page in a WebView and bridges its JavaScript to native device features such as card
 * readers, barcode scanners, the camera, the gallery, location and signature capture. Page script
 * calls the @JavascriptInterface methods; most post to the UI thread and hand the request to
 * WebViewMiddleman or a barcode capture helper. Results come back through onActivityResult,
 * LiveData observers or the public send methods, and each is pushed into the page by calling
 * loadUrl with a script string. initialize needs webUrl, title and showToolbar to have been filled
 * by restoreArgument or restoreInstanceState, and saveInstanceState writes the same fields back
 * out. For signature capture the page view is hidden behind a fragment container, and it is shown
 * again once the signature has been delivered.
 */
package com.cylatra.easyapp.android.ui.webview

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.formatDateFromCard
import com.cylatra.easyapp.android.extension.toBase64
import com.cylatra.easyapp.android.extension.trimMenuRestrictWord
import com.cylatra.easyapp.android.helper.barcode.AnyBarcodeCapture
import com.cylatra.easyapp.android.helper.barcode.BarcodeCapture
import com.cylatra.easyapp.android.helper.barcode.BarcodeResult
import com.cylatra.easyapp.android.helper.barcode.ImeiBarcodeCapture
import com.cylatra.easyapp.android.helper.barcode.LegacyBarcodeCapture
import com.cylatra.easyapp.android.helper.barcode.ScanImeiResult
import com.cylatra.easyapp.android.helper.barcode.ScanSimSerialResult
import com.cylatra.easyapp.android.helper.camera.TakeVerifyCardData
import com.cylatra.easyapp.android.helper.camera.TakeVerifyCardResult
import com.cylatra.easyapp.android.ui.allmenu.AllMainMenuViewModel
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.pi.ocr.CardOcrViewModel
import com.cylatra.easyapp.android.ui.webview.signature.SignatureFragment
import com.cylatra.easyapp.android.ui.webview.signature.SignatureViewModel
import com.cylatra.easyapp.android.ui.webview.signsignature.SignSignatureFragment
import com.cylatra.easyapp.android.ui.webview.signsignature.SignSignatureViewModel
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.LocationUtility
import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrResponse
import com.cylatra.easyapp.android.vo.ui.location.Coordinate
import com.cylatra.easyapp.android.vo.ui.location.JsLocation
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.webview.GetUserInfoData
import com.cylatra.easyapp.android.vo.ui.webview.ImageResponse
import com.cylatra.easyapp.android.vo.ui.webview.ReadIdCardResult
import com.cylatra.easyapp.android.widget.dropdown.Dropdown
import com.cylatra.easyapp.android.widget.dropdown.DropdownWebSupport
import com.cylatra.library.android.kotlin.extension.hideKeyboard
import com.cylatra.library.imagepicker.ImagePicker
import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease`
import kotlinx.android.synthetic.main.easyapp_activity_web_view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class WebViewActivity : EasyAppActivity() {

    /**
     * Intent extra keys, fragment names and request codes; the string values are looked up once,
     * when the class is first loaded.
     */
    companion object {
        @JvmField val EXTRA_WEB_URL: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-2689647969531L)
        @JvmField val EXTRA_TITLE: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-2887216465147L)
        @JvmField val EXTRA_USER_INFO: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-3076195026171L)
        @JvmField val EXTRA_HOME_INFO: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-3282353456379L)
        @JvmField val EXTRA_ON_NATIVE_BACK: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-3488511886587L)
        @JvmField val EXTRA_SHOW_TOOL_BAR: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-3716145153275L)

        @JvmField val EXTRA_CARD_OCR: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-3939483452667L)
        @JvmField val JAVASCRIPT_INTERFACE_KEY: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-4171411686651L)
        @JvmField val FRAGMENT_SIGNATURE: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-4214361359611L)
        @JvmField val FRAGMENT_SIGN_SIGNATURE: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-4295965738235L)
        /**
         * A fixed request code, different from REQUEST_BARCODE_SCANNER, so that the two kinds of
         * result can be told apart when they come back.
         */
        const val REQUEST_CAPTURE_CAMERA = 2912

        const val REQUEST_BARCODE_SCANNER = 2831

        @JvmField val SCREEN_NAME_TAKE_PHOTO: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-4399044953339L)
        @JvmField val SCREEN_NAME_CROP_PHOTO: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-4446289593595L)
        @JvmField val TAKE_PHOTO_TYPE_CARD: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-4493534233851L)
        @JvmField val TAKE_PHOTO_TYPE_FACE: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-4515009070331L)
        @JvmField val TAKE_PHOTO_TYPE_DOCUMENT: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-4536483906811L)
        @JvmField val TAKE_PHOTO_TYPE_ANY: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-4575138612475L)
        @JvmField val TAKE_VERIFY_CARD_TYPE_CARD: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-4579433579771L)
        @JvmField val TAKE_VERIFY_CARD_TYPE_OCR: String = `Deobfuscator$EasyApp$ProductionRelease`.getString(-4600908416251L)

        /**
         * A result code other than RESULT_OK (-1) and RESULT_CANCELED (0), so a caller can tell a
         * native back request from an ordinary finish.
         */
        const val RESULT_ON_NATIVE_BACK = 9090
    }

    /**
     * Filled by restoreArgument or restoreInstanceState; initialize uses it to choose between
     * loading, posting or handing off to another app, and getRedirectUrl derives the cookie domain
     * from it.
     */
    private var webUrl: String? = null
    private var title: String? = null
    /**
     * Comes from the launch arguments and is replaced by getUserInfoSuccessObserver when the
     * request made in setup succeeds; it stays null until one of these has happened.
     */
    private var userInfo: UserInfo? = null
    /**
     * Set from the launch arguments or by the OCR success observer, and read only when the page
     * calls getVerifyCardOcrResult.
     */
    private var cardOcrResponse: CardOcrResponse? = null
    private var homeInfo: HomeInfo? = null
    private val webViewViewModel: WebViewViewModel by viewModel()
    private val authViewModel: AuthViewModel by viewModel()
    private val signatureViewModel: SignatureViewModel by viewModel()
    private val signSignatureViewModel: SignSignatureViewModel by viewModel()
    val cardOcrViewModel: CardOcrViewModel by viewModel()
    private val allMainMenuViewModel: AllMainMenuViewModel by viewModel()
    private val webViewInteractor: WebViewInteractor by inject()
    private val bitmapUtility: BitmapUtility by inject()
    private val legacyBarcodeCapture: LegacyBarcodeCapture by inject()
    private val barcodeCapture: BarcodeCapture by inject()
    val webViewMiddleman: WebViewMiddleman by inject()
    private val anyBarcodeCapture: AnyBarcodeCapture by inject()
    private val imeiBarcodeCapture: ImeiBarcodeCapture by inject()
    private val locationUtility: LocationUtility by inject()
    /**
     * Set by removeSignatureScreenAndReload and read by addSignSignatureScreen to decide whether
     * an existing sign-signature fragment is replaced; nothing in this class sets it back to
     * false.
     */
    private var isReloadSignSignature: Boolean = false
    /**
     * Set in initialize when webUrl contains a fixed marker. It decides whether the start page is
     * POSTed, and it is passed on to takeCommonPhoto.
     */
    internal var isMenuNdid = false
    internal var loadingDialog: ProgressDialog? = null // Loading dialog
    private var count = 0
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException because
     * it is lateinit.
     */
    internal lateinit var activity: Activity

    /**
     * Defaults to true, and the restore methods use the same default when the key is missing, so
     * the toolbar is shown unless a caller turns it off.
     */
    private var showToolbar: Boolean = true


    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_web_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set just after super.onCreate, so it is available to anything that runs later in the
        // activity's life.
        activity = this
    }
    /**
     * Registers every observer with this activity as the lifecycle owner, so updates arrive only
     * while the activity is at least started and the observers are removed on destroy.
     */
    override fun prepare() {
        // vm
        authViewModel.getUserInfoSuccess.observe(this@WebViewActivity, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this@WebViewActivity, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this@WebViewActivity, getUserInfoLoadingObserver)

        webViewViewModel.getUsername.observe(this@WebViewActivity, getUsernameObserver)
        webViewViewModel.getStoredAccessToken.observe(this@WebViewActivity, getStoredAccessTokenObserver)
        signatureViewModel.retrieveSignature.observe(this@WebViewActivity, retrieveSignatureObserver)
        signSignatureViewModel.retrieveSignSignature.observe(this@WebViewActivity, retrieveSignSignatureObserver)
        signSignatureViewModel.completedRetrieveSignSignature.observe(this@WebViewActivity, completedRetrieveSignSignatureObserver)
        cardOcrViewModel.getCardOcrRawResponseSuccess.observe(this@WebViewActivity, getCardOcrRawResponseSuccessObserver)
        cardOcrViewModel.getCardOcrRawResponseFailure.observe(this@WebViewActivity, getCardOcrRawResponseFailureObserver)
        cardOcrViewModel.getCardOcrRawResponseLoading.observe(this@WebViewActivity, getCardOcrRawResponseLoadingObserver)

        allMainMenuViewModel.getAllMainMenuLiveDataSuccess.observe(this@WebViewActivity, getAllMainMenuLiveDataSuccessObserver)
        allMainMenuViewModel.getAllMainMenuLiveDataError.observe(this@WebViewActivity, getAllMainMenuLiveDataErrorObserver)
        allMainMenuViewModel.getAllMainMenuLiveDataLoading.observe(this@WebViewActivity, getAllMainMenuLiveDataLoadingObserver)


        // web view setting
        with(easyapp_web_view_web_view_content.settings) {
            // Needed for the bridge; without it the page cannot call any of the
            // @JavascriptInterface methods.
            javaScriptEnabled = true
            // With overview mode and a wide viewport together, the page is laid out at its own
            // viewport width and then zoomed out to fit the screen.
            loadWithOverviewMode = true
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            builtInZoomControls = true
            setSupportZoom(true)
            // Pinch zoom stays enabled through the two lines above, but the on-screen zoom buttons
            // are hidden.
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
            setAppCacheEnabled(false)
            // Gives the page localStorage and sessionStorage.
            domStorageEnabled = true
        }
        easyapp_web_view_web_view_content.setInitialScale(1)
        easyapp_web_view_web_view_content.webViewClient = customWebViewClient
        easyapp_web_view_web_view_content.webChromeClient = customWebChromeClient
        // Exposes this whole activity to script under a fixed name; from API 17 only the methods
        // annotated @JavascriptInterface can be reached.
        easyapp_web_view_web_view_content.addJavascriptInterface(this, `Deobfuscator$EasyApp$ProductionRelease`.getString(-10609567663355L))
        // All cookies are cleared before anything loads, so the page starts with no earlier
        // session. API 21 and later use the asynchronous calls and flush to persist the change,
        // while older versions use the synchronous forms. The access token cookie is added
        // afterwards by getStoredAccessTokenObserver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(easyapp_web_view_web_view_content, true)
            CookieManager.getInstance().removeAllCookies { }
            CookieManager.getInstance().removeSessionCookies { }
            CookieManager.getInstance().flush()
        } else {
            CookieManager.getInstance().setAcceptCookie(true)
            CookieManager.getInstance().removeAllCookie()
            CookieManager.getInstance().removeSessionCookie()
        }
        // The middleman receives this activity and webViewMiddlemanCallback. It has to be
        // initialized before any bridge method forwards to it, and it is destroyed in onDestroy.
        webViewMiddleman.initialize(this, webViewMiddlemanCallback, false)

        // enable chrome remote debugging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The infix `and` binds tighter than `!=`, so this tests whether the debuggable flag
            // bit is set; remote debugging is therefore turned on only in debuggable builds.
            if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }

        // finishAffinity closes this activity and the ones below it in the same affinity, so
        // MainActivity becomes the only screen left.
        easyapp_web_view_toolbar_content.setOnHomeButtonClick {
            startActivity(Intent(this, MainActivity::class.java))
            finishAffinity()
        }
    }

    override fun restore() {
        // nothing
    }

    /**
     * Does not filter by requestCode itself. Every result goes to the middleman, to all four
     * barcode helpers and to the gallery handler, each getting requestCode and resultCode along
     * with the data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The middleman takes a non-null Intent, so an empty Intent stands in when the result
        // carries no data.
        webViewMiddleman.onActivityResult(requestCode, resultCode, data ?: Intent())
        legacyBarcodeCapture.onActivityResult(requestCode, resultCode, data, ::onLegacyBarcodeCallback)
        barcodeCapture.onActivityResult(requestCode, resultCode, data, ::onScanSimSerialCallback)
        anyBarcodeCapture.onActivityResult(requestCode, resultCode, data, ::onAnyBarcodeCallback)
        imeiBarcodeCapture.onActivityResult(requestCode, resultCode, data, ::onScanImeiCallback)
        onSelectImageFromGallery(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The middleman is torn down after super.onDestroy, so it stops working together with the
        // activity.
        webViewMiddleman.destroy()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Javascript Interface Callbacks
     */

    @JavascriptInterface
    fun captureSignature() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-15153643062523L))
        // Fragment transactions have to run on the UI thread, and this method is called on the
        // bridge thread.
        runOnUiThread {
            addSignatureScreen()
        }
    }

    @JavascriptInterface
    fun captureSignatureWithCardImage(base64: String) {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-15359801492731L) + base64 + ")")
        runOnUiThread {
            // Hands the page-supplied base64 image to the middleman, which runs the signature
            // capture with it.
            webViewMiddleman.captureSignatureWithCardImage(this, base64)
        }
    }

    @JavascriptInterface
    fun legacyScanBarcode() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-15587434759419L))
        runOnUiThread {
            legacyBarcodeCapture.openBarcodeScanner(this)
        }
    }

    @JavascriptInterface
    fun scanBarcode() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-15767823385851L))
        runOnUiThread {
            anyBarcodeCapture.openBarcodeScanner(this)
        }
    }

    @JavascriptInterface
    fun SignSignature() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-15922442208507L))
        runOnUiThread {
            addSignSignatureScreen()
        }
    }

    @JavascriptInterface
    fun scanSimSerial() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-16085650965755L))
        runOnUiThread {
            barcodeCapture.openBarcodeScanner(this)
        }
    }

    @JavascriptInterface
    fun scanIMEI() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-16248859723003L))
        runOnUiThread {
            imeiBarcodeCapture.openBarcodeScanner(this)
        }
    }

    @JavascriptInterface
    fun onAppBack() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-16390593643771L))
        runOnUiThread {
            finish()
        }
    }

    @JavascriptInterface
    fun onBackToMainMenu() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-16536622531835L))
        runOnUiThread {
            startActivity(Intent(this@WebViewActivity, MainActivity::class.java))
            finishAffinity()
        }
    }

    @JavascriptInterface
    fun returnNative(param: String) {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-16738485994747L) + param + ")")
        runOnUiThread {
            finish()
        }
    }

    @JavascriptInterface
    fun returnNative() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-16893104817403L))

        runOnUiThread {
            finish()
        }
    }

    @JavascriptInterface
    fun onLogout() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-17052018607355L))
        runOnUiThread { }
    }

    @JavascriptInterface
    fun getDeviceInfo(): String {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-17193752528123L))
        return webViewInteractor.getDeviceInfo()
    }

    @JavascriptInterface
    fun sendIccCommand(reader: Int, command: Int, parameter: String): String? {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-17399910958331L) + reader +
                `Deobfuscator$EasyApp$ProductionRelease`.getString(-17563119715579L) + command +
                `Deobfuscator$EasyApp$ProductionRelease`.getString(-17576004617467L) + parameter + ")")
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val rawResponse = webViewMiddleman.sendCardReaderCommand(reader, command, parameter)
            // Reads the system line separator property, falling back to a fixed string if it is
            // missing. Every occurrence of the separator in the reader reply is then replaced
            // before the reply is trimmed.
            val lineSeparator = System.getProperty(`Deobfuscator$EasyApp$ProductionRelease`.getString(-17631839192315L))
                ?: `Deobfuscator$EasyApp$ProductionRelease`.getString(-17696263701755L)
            val cleanResponse = rawResponse.replace(lineSeparator, `Deobfuscator$EasyApp$ProductionRelease`.getString(-17700558669051L))
            // trim drops leading and trailing whitespace, so a line break at either end cannot
            // reach the page.
            val response = cleanResponse.trim()
            Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-17949666772219L) + response)
            return response
        }
        return null
    }

    @JavascriptInterface
    fun printSlip(text: String) {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-18181595006203L) + text + ")")
        runOnUiThread {
            webViewMiddleman.printSlip(text)
        }
    }

    @JavascriptInterface
    fun printToNetwork(htmlDocument: String) {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-18379163501819L) + htmlDocument + ")")
    }

    @JavascriptInterface
    fun printToNetworkOrientation(htmlDocument: String, orientation: String) {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-18649746441467L) + htmlDocument +
                `Deobfuscator$EasyApp$ProductionRelease`.getString(-18860199838971L) + orientation + ")")
    }

    @JavascriptInterface
    fun isPrinterConnected(): Boolean {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-18873084740859L))
        return false
    }

    @JavascriptInterface
    fun cropPhotoFromCamera() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-19057768334587L))
        runOnUiThread {
            webViewMiddleman.cropPhotoFromCamera(this)
        }
    }

    @JavascriptInterface
    fun takePhotoFromCamera() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-19246746895611L))
        runOnUiThread {
            webViewMiddleman.takePhotoFromCamera(this)
        }
    }

    @JavascriptInterface
    fun takePhoto(type: String) {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-19491560031483L))
        runOnUiThread {
            webViewMiddleman.takeCommonPhoto(this, type, isMenuNdid)
        }
    }

    @JavascriptInterface
    fun takeVerifyCard() {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-19663358723323L))
        runOnUiThread {
            webViewMiddleman.takeVerifyCard(this)
        }
    }

    @JavascriptInterface
    fun showDropdown(param: String?) {
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-19830862447867L) + param + ")")
        // The JSON is parsed on the bridge thread before anything is posted. Malformed JSON makes
        // Gson throw JsonSyntaxException here, and no dropdown is shown.
        val dropdown = Gson().fromJson(param, Dropdown::class.java)
        runOnUiThread {
            val dropdownSupport = DropdownWebSupport.Builder(this@WebViewActivity, dropdown).build()
            // The item the user picks goes back to the page through onDropdownItemClickListener.
            dropdownSupport.setOnItemClickListener(onDropdownItemClickListener)
            dropdownSupport.show()
        }
    }

    @JavascriptInterface
    fun getUserName() {
        webViewViewModel.getUsername()
    }

    @JavascriptInterface
    fun getMobileNo() {
        runOnUiThread {
            // String concatenation turns a null userInfo or null number into the text "null", so
            // the page gets that word instead of a number.
            easyapp_web_view_web_view_content.loadUrl(
                `Deobfuscator$EasyApp$ProductionRelease`.getString(-19985481270523L) + userInfo?.mobileNumber +
                        `Deobfuscator$EasyApp$ProductionRelease`.getString(-20122920223995L)
            )
        }
    }

    @JavascriptInterface
    fun getCoordinate() {
        // Can be null when no fix is known. The templates below then give the strings "null" for
        // both latitude and longitude, so the page always receives a JsLocation object.
        val location = locationUtility.getLastKnownLocation()
        val jsLocation = JsLocation(
            coordinate = Coordinate(
                latitude = "${location?.latitude}",
                longitude = "${location?.longitude}"
            )
        )
        runOnUiThread {
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-20135805125883L) + Gson().toJson(jsLocation) + ")")
        }
        Timber.i(`Deobfuscator$EasyApp$ProductionRelease`.getString(-20268949112059L) + Gson().toJson(jsLocation) + ")")
    }


    @JavascriptInterface
    fun getVerifyCardOcrResult() {
        runOnUiThread {
            // Sends the success flag true with the data from cardOcrResponse, which is null if no
            // OCR response has arrived or been passed in.
            val result = try {
                TakeVerifyCardResult(true, TakeVerifyCardData(`Deobfuscator$EasyApp$ProductionRelease`.getString(-262991447291L), cardOcrResponse?.data, null))
            } catch (e: JsonParseException) {
                TakeVerifyCardResult(false, TakeVerifyCardData(`Deobfuscator$EasyApp$ProductionRelease`.getString(-280171316475L), null, null))
            }
            val resultJson = Gson().toJson(result)
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-297351185659L) + resultJson + ")")
            Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-439085106427L) + resultJson + ")")
        }
    }

    @JavascriptInterface
    fun webViewUpload() {
        // The picked image comes back through onActivityResult to onSelectImageFromGallery, which
        // sends it to the page as base64.
        ImagePicker.openGallery(this)
    }

    /** Hide Keyboard **/

    @JavascriptInterface
    fun hideKeyboard() {
        // This resolves to the library extension that takes a View, not to this method with no
        // arguments, so it does not call itself.
        this.hideKeyboard(window.decorView.rootView)
    }

    /** Enable Card Reader **/
    @JavascriptInterface
    fun enableCardReader() {
        // enableCardReader and enableIdCardReader do the same thing; both names stay for page
        // scripts that use either one.
        webViewMiddleman.enableIdCardReader()
    }

    @JavascriptInterface
    fun disableCardReader() {
        // disableCardReader and disableIdCardReader do the same thing, kept under both names for
        // page scripts.
        webViewMiddleman.disableIdCardReader()
    }

    @JavascriptInterface
    fun enableIdCardReader() {
        webViewMiddleman.enableIdCardReader()
    }

    @JavascriptInterface
    fun disableIdCardReader() {
        webViewMiddleman.disableIdCardReader()
    }

    @JavascriptInterface
    fun enableSimCardReader() {
        // The page's name for this method differs from the middleman method it calls.
        webViewMiddleman.enableSimReader()
    }

    @JavascriptInterface
    fun disableSimReader() {
        webViewMiddleman.disableSimReader()
    }

    @JavascriptInterface
    fun readSimCard(): String {
        // Runs on the bridge thread and returns the middleman's string to the script right away.
        return webViewMiddleman.readSimCard()
    }


    @JavascriptInterface
    fun writeSimCard(command: String): String {
        // The page's command string is passed through unchanged, and the reply goes back to the
        // script right away.
        return webViewMiddleman.writeSimCard(command)
    }


    /**
     * Callbacks
     */

    private fun onLegacyBarcodeCallback(result: BarcodeResult) {
        // The JSON is built by joining fixed pieces. Only the content goes through
        // escapeForScriptString; format and base64 are inserted as they are. trimIndent then
        // removes the indentation they share and any blank first or last line.
        runOnUiThread {
            val resultJsonValue = (`Deobfuscator$EasyApp$ProductionRelease`.getString(-30941942842619L) + escapeForScriptString(result.content.toString()) +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-31057906959611L) + result.format +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-31212525782267L) + result.base64 +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-31362849637627L)).trimIndent()
            // The JSON is wrapped in a fixed call prefix and suffix and run in the page by
            // loadUrl.
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-31461633885435L) + resultJsonValue +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-31594777871611L))
            Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-31607662773499L) + resultJsonValue +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-31766576563451L))
        }
    }

    private fun onAnyBarcodeCallback(result: BarcodeResult) {
        // Built the same way as onLegacyBarcodeCallback, with its own fixed pieces, so the page
        // can tell the two scanners' results apart.
        runOnUiThread {
            val resultJsonValue = (`Deobfuscator$EasyApp$ProductionRelease`.getString(-33634887337211L) + escapeForScriptString(result.content.toString()) +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-33750851454203L) + result.format +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-33905470276859L) + result.base64 +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-34055794132219L)).trimIndent()
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-34154578380027L) + resultJsonValue +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-34287722366203L))
            Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-34300607268091L) + resultJsonValue +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-34459521058043L))
        }
    }

    private fun onScanSimSerialCallback(result: ScanSimSerialResult) {
        // The whole result object is serialized by Gson, so unlike the barcode callbacks it needs
        // no manual escaping.
        runOnUiThread {
            val resultJsonValue = Gson().toJson(result)
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-23872426673403L) + resultJsonValue + ")")
            Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-24027045496059L) + resultJsonValue + ")")
        }
    }

    private fun onScanImeiCallback(result: ScanImeiResult) {
        // Serialized by Gson like the SIM serial result and sent with its own fixed call prefix.
        runOnUiThread {
            val resultJsonValue = Gson().toJson(result)
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-32359282050299L) + resultJsonValue + ")")
            Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-32492426036475L) + resultJsonValue + ")")
        }
    }

    private fun onSelectImageFromGallery(requestCode: Int, resultCode: Int, data: Intent?) {
        // Nothing is sent to the page when getResultWithMimeType returns null.
        ImagePicker.getResultWithMimeType(requestCode, resultCode, data, contentResolver)?.also {
            val fileResult = it

            // The whole image is decoded into memory before it is converted to base64.
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, fileResult.imageUri)
            val base64 = bitmapUtility.convertToBase64(bitmap, 80)
            // File name and MIME type come from the picker result; only the image content is
            // re-encoded.
            val imageResult = ImageResponse(fileResult.fileName, fileResult.mimeType, base64)

            val resultJsonValue = Gson().toJson(imageResult)
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-20535237084411L) + resultJsonValue + ")")
            Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-20681265972475L) + resultJsonValue + ")")
        }
    }

    /**
     * Observers
     */
    private val getUsernameObserver: Observer<String> = Observer {
        val getUserInfoData = GetUserInfoData(
            it,
            userInfo?.locationCode,
            title,

            userInfo?.selectedAscAccount?.ascCode,
            userInfo?.reportRole,
            userInfo?.role,
            userInfo?.userLevel,

            homeInfo?.address?.province,
            homeInfo?.address?.amphur,
            homeInfo?.address?.tumbol,
            homeInfo?.address?.zipcode
        )
        easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-26762939663611L) + Gson().toJson(getUserInfoData) + ")")
        Timber.i(`Deobfuscator$EasyApp$ProductionRelease`.getString(-26896083649787L) + Gson().toJson(getUserInfoData) + ")")
    }

    private val getStoredAccessTokenObserver: Observer<String> = Observer {
        // The cookie value is a fixed prefix followed by the token, and getRedirectUrl(webUrl)
        // picks the URL it is set for.
        val cookieValue = `Deobfuscator$EasyApp$ProductionRelease`.getString(-39653147899L) + it
        val redirectUrl = getRedirectUrl(webUrl)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(redirectUrl, cookieValue) // set a cookie on requested domain
    }

    private val getUserInfoSuccessObserver: Observer<UserInfo> = Observer {
        // Replaces the userInfo from the launch arguments; later getMobileNo and
        // getUsernameObserver calls read this newer value.
        userInfo = it
    }

    private val getUserInfoFailureObserver: Observer<String> = Observer { }

    private val getUserInfoLoadingObserver: Observer<Unit> = Observer { }

    private val getAllMainMenuLiveDataSuccessObserver: Observer<HomeInfo> =
        Observer<HomeInfo> {
            // Supplies the address fields used by getUsernameObserver.
            homeInfo = it
        }

    private val getAllMainMenuLiveDataErrorObserver: Observer<String> = Observer { }

    private val getAllMainMenuLiveDataLoadingObserver: Observer<Unit> = Observer { }

    private val getCardOcrRawResponseSuccessObserver: Observer<CardOcrResponse> = Observer {
        // The newest OCR response replaces whatever came with the launch arguments.
        cardOcrResponse = it
    }

    private val getCardOcrRawResponseFailureObserver: Observer<String> = Observer { }

    private val getCardOcrRawResponseLoadingObserver: Observer<Unit> = Observer { }

    /**
     * Sends the chosen item to the page as JSON, then closes the bottom sheet.
     */
    private val onDropdownItemClickListener: (BottomSheetDialog, Dropdown.Item) -> Unit = { dialog, item ->
        val itemJson = Gson().toJson(item)
        easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-1590136341755L) + itemJson +
                `Deobfuscator$EasyApp$ProductionRelease`.getString(-1727575295227L))
        Timber.d(`Deobfuscator$EasyApp$ProductionRelease`.getString(-1740460197115L) + itemJson +
                `Deobfuscator$EasyApp$ProductionRelease`.getString(-1877899150587L))
        dialog.dismiss()
    }

    /**
     * Created with a reference to this activity when the activity object is constructed, and
     * handed to the middleman in prepare.
     */
    private val webViewMiddlemanCallback = WebViewMiddlemanCallback(this)

    private val customWebViewClient = object : WebViewClient() {
        // A URL that starts with neither link prefix is handed to openUrlScheme. Returning true
        // consumes the navigation when another app took it; when no app was found, the WebView
        // goes on to load the URL itself.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (isUrlScheme(url)) {
                return openUrlScheme(url)
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Has no overrides, so every Chrome client callback keeps its default behaviour.
     */
    private val customWebChromeClient = object : WebChromeClient() {}

    /**
     * Replaces the contents of the fragment container with a new SignatureFragment and pushes it
     * on the back stack. The container is then shown and the page hidden, until
     * removeSignatureScreen reverses this.
     */
    private fun addSignatureScreen() {
        supportFragmentManager.beginTransaction().also {
            it.replace(R.id.easyapp_web_view_layout_fragment_container, SignatureFragment.newInstance())
            it.addToBackStack(`Deobfuscator$EasyApp$ProductionRelease`.getString(-20977618715899L))
            it.commit()
        }
        easyapp_web_view_layout_fragment_container.visibility = View.VISIBLE
        easyapp_web_view_web_view_content.visibility = View.GONE
    }

    fun removeSignatureScreen() {
        // POP_BACK_STACK_INCLUSIVE pops the named entry together with everything above it, and the
        // page is shown again.
        supportFragmentManager.popBackStack(`Deobfuscator$EasyApp$ProductionRelease`.getString(-21196662047995L), FragmentManager.POP_BACK_STACK_INCLUSIVE)
        easyapp_web_view_layout_fragment_container.visibility = View.GONE
        easyapp_web_view_web_view_content.visibility = View.VISIBLE
    }

    /**
     * Same as removeSignatureScreen, but it also sets isReloadSignSignature so that the next
     * sign-signature request builds a fresh fragment.
     */
    fun removeSignatureScreenAndReload() {
        isReloadSignSignature = true
        supportFragmentManager.popBackStack(`Deobfuscator$EasyApp$ProductionRelease`.getString(-21415705380091L), FragmentManager.POP_BACK_STACK_INCLUSIVE)
        easyapp_web_view_layout_fragment_container.visibility = View.GONE
        easyapp_web_view_web_view_content.visibility = View.VISIBLE
    }

    private val retrieveSignatureObserver = Observer<ByteArray> {
        // The image is queued to the page before the fragment is removed.
        sendSignatureToWebView(it)
        removeSignatureScreen()
    }

    /**
     * Wraps the base64 PNG in fixed pieces before the call; sendSignSignatureToWebView, in
     * contrast, sends the bare base64.
     */
    private fun sendSignatureToWebView(pngImage: ByteArray) {
        runOnUiThread {
            val signatureJsonValue = `Deobfuscator$EasyApp$ProductionRelease`.getString(-32097289045243L) +
                    pngImage.toBase64() +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-32148828652795L)
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-32204663227643L) + signatureJsonValue +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-32346397148411L))
        }
    }

    /**
     * Works in three cases. With no fragment under the tag, a new one is added. With one found and
     * isReloadSignSignature true, a fresh one replaces it. With one found and the flag false,
     * nothing changes and the page stays visible.
     */
    private fun addSignSignatureScreen() {
        val signSignatureFragment = supportFragmentManager.findFragmentByTag(`Deobfuscator$EasyApp$ProductionRelease`.getString(-21634748712187L))

        signSignatureFragment?.also {
            if (isReloadSignSignature) {
                supportFragmentManager.beginTransaction().also {
                    it.replace(R.id.easyapp_web_view_layout_fragment_container, SignSignatureFragment.newInstance(),
                        `Deobfuscator$EasyApp$ProductionRelease`.getString(-22382073021691L))
                    it.addToBackStack(`Deobfuscator$EasyApp$ProductionRelease`.getString(-22485152236795L))
                    it.commit()
                }
                easyapp_web_view_layout_fragment_container.visibility = View.VISIBLE
                easyapp_web_view_web_view_content.visibility = View.GONE
            }
        } ?: run {
            supportFragmentManager.beginTransaction().also {
                it.replace(R.id.easyapp_web_view_layout_fragment_container, SignSignatureFragment.newInstance(),
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-21888151782651L))
                it.addToBackStack(`Deobfuscator$EasyApp$ProductionRelease`.getString(-21991230997755L))
                it.commit()
            }
            easyapp_web_view_layout_fragment_container.visibility = View.VISIBLE
            easyapp_web_view_web_view_content.visibility = View.GONE
        }
    }

    /**
     * Pops the named entry inclusively and shows the page again; both sign-signature observers
     * call it after sending.
     */
    private fun removeSignSignatureScreen() {
        supportFragmentManager.popBackStack(`Deobfuscator$EasyApp$ProductionRelease`.getString(-22725670405371L), FragmentManager.POP_BACK_STACK_INCLUSIVE)
        easyapp_web_view_layout_fragment_container.visibility = View.GONE
        easyapp_web_view_web_view_content.visibility = View.VISIBLE
    }

    /**
     * The first observer handles the retrieve event and the second the completed event. Both
     * deliver the image and close the fragment in the same order.
     */
    private val retrieveSignSignatureObserver = Observer<ByteArray> {
        sendSignSignatureToWebView(it)
        removeSignSignatureScreen()
    }

    private val completedRetrieveSignSignatureObserver = Observer<ByteArray> {
        sendSignSignatureToWebView(it)
        removeSignSignatureScreen()
    }

    /**
     * Sends the base64 PNG with no extra wrapper between the fixed call prefix and suffix.
     */
    private fun sendSignSignatureToWebView(pngImage: ByteArray) {
        runOnUiThread {
            val signatureJsonValue = pngImage.toBase64()

            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-29915445658875L) + signatureJsonValue +
                    `Deobfuscator$EasyApp$ProductionRelease`.getString(-30074359448827L))
        }
    }

    /**
     * This and the send methods below are public and post to the UI thread, so they can be called
     * from any thread.
     */
    fun sendIdCardInserted() {
        runOnUiThread {
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-33514628252923L))
        }
    }

    fun sendIdCardRemoved() {
        runOnUiThread {
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-23752167589115L))
        }
    }

    fun sendReadIdCardStart() {
        runOnUiThread {
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-1890784052475L))
        }
    }

    fun sendReadIdCardComplete(result: ReadIdCardResult) {
        runOnUiThread {
            val resultJson = Gson().toJson(result)
            Timber.e(`Deobfuscator$EasyApp$ProductionRelease`.getString(-25405729998075L) + resultJson)
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-25452974638331L) + resultJson + ")")
        }
    }

    fun sendReadIdCardProgressUpdate(progress: Int) {
        runOnUiThread {
            // The integer goes straight into the call; for example 40 becomes the prefix followed
            // by "40)".
            easyapp_web_view_web_view_content.loadUrl(`Deobfuscator$EasyApp$ProductionRelease`.getString(-95487722747L) + progress + ")")
        }
    }

    /**
     * Only informs the user; the page is not told.
     */
    fun onCameraPermissionDenied() {
        Toast.makeText(this@WebViewActivity, R.string.easyapp_camera_permission_denied, Toast.LENGTH_SHORT).show()
    }

    /**
     * Changes the given object in place and returns that same instance, reformatting each of the
     * three dates with its own fixed pattern.
     */
    fun convertIdCardResultDateFormat(idCardResult: IdCardResult): IdCardResult {
        idCardResult.birthDate = idCardResult.birthDate.formatDateFromCard(`Deobfuscator$EasyApp$ProductionRelease`.getString(-22966188573947L))
        idCardResult.expireDate = idCardResult.expireDate.formatDateFromCard(`Deobfuscator$EasyApp$ProductionRelease`.getString(-23004843279611L))
        idCardResult.issueDate = idCardResult.issueDate.formatDateFromCard(`Deobfuscator$EasyApp$ProductionRelease`.getString(-23043497985275L))

        return idCardResult
    }

    /**
     * View Base Activity.
     */
    override fun bindView() = Unit

    /**
     * Method and Lifecycle Callbacks
     */
    override fun initialize() {

        // Show Toolbar
        if (showToolbar == true) {
            easyapp_web_view_toolbar_content.visibility = View.VISIBLE
            // Uses the title after trimMenuRestrictWord, or a fixed fallback when no title was
            // passed.
            easyapp_web_view_toolbar_content.setTitle(title?.let { it.trimMenuRestrictWord() }
                ?: `Deobfuscator$EasyApp$ProductionRelease`.getString(-11971072296187L))
        } else {
            easyapp_web_view_toolbar_content.visibility = View.GONE
        }

        // openUrlScheme runs only when isUrlScheme is true. If another app accepts the start URL,
        // this activity closes without loading anything; if none does, the URL is loaded in the
        // WebView below.
        if (isUrlScheme(webUrl) && openUrlScheme(webUrl)) {
            finish()
            return
        }
        // Passing true also removes disk-cached files, not only the memory cache.
        easyapp_web_view_web_view_content.clearCache(true)
        if (webUrl?.contains(`Deobfuscator$EasyApp$ProductionRelease`.getString(-12009727001851L)) == true) {
            isMenuNdid = true
        }

        // With delimiter D, a webUrl of xDy gives url x and key y. substringBefore and
        // substringAfter both return the whole string when their delimiter is missing.
        val url: String? = webUrl?.substringBefore(`Deobfuscator$EasyApp$ProductionRelease`.getString(-12048381707515L))
        val key: String? = webUrl?.substringAfter(`Deobfuscator$EasyApp$ProductionRelease`.getString(-12056971642107L))
        // The page is POSTed, with the key's UTF-8 bytes as the body, only when a second marker is
        // present and isMenuNdid is true; otherwise webUrl is loaded as it is.
        if (webUrl?.contains(`Deobfuscator$EasyApp$ProductionRelease`.getString(-12065561576699L)) == true && isMenuNdid == true) {
            easyapp_web_view_web_view_content.postUrl(url, key?.toByteArray())
        } else {
            easyapp_web_view_web_view_content.loadUrl(webUrl)
        }
    }

    /**
     * Each missing string or parcelable becomes null; only showToolbar has a default, true.
     */
    override fun restoreArgument(argument: Bundle) {
        webUrl = argument.getString(`Deobfuscator$EasyApp$ProductionRelease`.getString(-10682582107387L))
        title = argument.getString(`Deobfuscator$EasyApp$ProductionRelease`.getString(-10880150603003L))
        showToolbar = argument.getBoolean(`Deobfuscator$EasyApp$ProductionRelease`.getString(-11069129164027L), true)
        homeInfo = argument.getParcelable(`Deobfuscator$EasyApp$ProductionRelease`.getString(-11292467463419L))

        cardOcrResponse = argument.getParcelable(`Deobfuscator$EasyApp$ProductionRelease`.getString(-11498625893627L))
        userInfo = argument.getParcelable(`Deobfuscator$EasyApp$ProductionRelease`.getString(-11730554127611L))
    }

    /**
     * Reads the same six fields that saveInstanceState writes. isMenuNdid and
     * isReloadSignSignature are not among them.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        webUrl = savedInstanceState.getString(`Deobfuscator$EasyApp$ProductionRelease`.getString(-12606727455995L))
        title = savedInstanceState.getString(`Deobfuscator$EasyApp$ProductionRelease`.getString(-12804295951611L))
        userInfo = savedInstanceState.getParcelable(`Deobfuscator$EasyApp$ProductionRelease`.getString(-12993274512635L))
        homeInfo = savedInstanceState.getParcelable(`Deobfuscator$EasyApp$ProductionRelease`.getString(-13199432942843L))

        showToolbar = savedInstanceState.getBoolean(`Deobfuscator$EasyApp$ProductionRelease`.getString(-13405591373051L), true)
        cardOcrResponse = savedInstanceState.getParcelable(`Deobfuscator$EasyApp$ProductionRelease`.getString(-13628929672443L))
    }

    /**
     * Starts both requests; their results reach the observers registered in prepare and are stored
     * in userInfo and homeInfo.
     */
    override fun setup() {
        authViewModel.getUserInfo(false)
        allMainMenuViewModel.getMainMenuList(null, null, null, false)
    }

    /**
     * Writes webUrl, title, userInfo, homeInfo, showToolbar and cardOcrResponse.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putString(`Deobfuscator$EasyApp$ProductionRelease`.getString(-13899512612091L), webUrl)
        outState.putString(`Deobfuscator$EasyApp$ProductionRelease`.getString(-14097081107707L), title)
        outState.putParcelable(`Deobfuscator$EasyApp$ProductionRelease`.getString(-14286059668731L), userInfo)
        outState.putParcelable(`Deobfuscator$EasyApp$ProductionRelease`.getString(-14492218098939L), homeInfo)

        outState.putBoolean(`Deobfuscator$EasyApp$ProductionRelease`.getString(-14698376529147L), showToolbar)

        outState.putParcelable(`Deobfuscator$EasyApp$ProductionRelease`.getString(-14921714828539L), cardOcrResponse)
    }

    /**
     * Splits the URL on a fixed separator and returns the second piece, so pieces [a, b, c] give
     * b. A null URL, or one without a second piece, gives a fixed fallback.
     */
    private fun getRedirectUrl(url: String?): String {
        url?.let {
            return it.split(`Deobfuscator$EasyApp$ProductionRelease`.getString(-23082152690939L))
                .getOrNull(1) ?: return `Deobfuscator$EasyApp$ProductionRelease`.getString(-23137987265787L)
        } ?: return `Deobfuscator$EasyApp$ProductionRelease`.getString(-23137987265787L)
    }

    /**
     * True when the url starts with neither of the two link prefixes,
     * so it has to be handed to another app instead of being loaded here.
     */
    fun isUrlScheme(url: String?): Boolean = url?.run {
        // A null url gives false through the elvis operator, so callers treat it as a normal link.
        !this.startsWith(`Deobfuscator$EasyApp$ProductionRelease`.getString(-23142282233083L)) &&
                !this.startsWith(`Deobfuscator$EasyApp$ProductionRelease`.getString(-23176641971451L))
    } ?: false

    /**
     * Opens the url with a matching app that accepts links from a browser; a component or selector
     * that the page names is not followed.
     * Returns true when an app that can handle it was found.
     */
    fun openUrlScheme(url: String?): Boolean = url?.run {
        // URI_INTENT_SCHEME parses intent: URIs into a full Intent; other schemes become a view
        // Intent carrying the URI as its data. An intent: URI that cannot be parsed throws
        // URISyntaxException, and this method does not catch it.
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        // resolveActivity returns null when no installed activity matches, and then nothing is
        // started.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            true
        } else {
            false
        }
    } ?: false

    /**
     * Changes the toolbar view directly without posting, so callers have to be on the UI thread.
     */
    fun setVisibilityToolbar(isVisibility: Boolean) {
        if (isVisibility) {
            easyapp_web_view_toolbar_content.visibility = View.VISIBLE
        } else {
            easyapp_web_view_toolbar_content.visibility = View.GONE
        }
    }
}
