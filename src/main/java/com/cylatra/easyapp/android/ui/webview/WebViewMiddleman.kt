/*
 * Bridges a web-view screen to native device features: an ID/SIM card reader, a barcode reader, a
 * Bluetooth printer, camera and signature capture screens, and network printing. The host sends
 * string commands and start requests, which are passed to the injected helpers or turned into
 * activities started for a result. Every helper callback is relayed to a single Listener.
 * initialize must run first, because it stores that Listener and registers this object as the
 * callback target of each helper; until then, relayed events are dropped by the null-safe listener
 * calls. Activity results must be routed back through onActivityResult, and destroy releases the
 * card reader and the printer.
 */
package com.cylatra.easyapp.android.ui.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.cylatra.easyapp.android.extension.toDateFormat
import com.cylatra.easyapp.android.helper.camera.CommonTakePhotoHelper
import com.cylatra.easyapp.android.helper.camera.CommonTakePhotoResult
import com.cylatra.easyapp.android.helper.camera.ScanAndVerifyCardHelper
import com.cylatra.easyapp.android.helper.legacy.SignSignatureHelper
import com.cylatra.easyapp.android.helper.legacy.SignatureHelper
import com.cylatra.easyapp.android.helper.legacy.instantcamera.CameraHelper
import com.cylatra.easyapp.android.helper.reader.CardReaderManager
import com.cylatra.easyapp.android.ui.camera.card.CardCaptureActivity
import com.cylatra.easyapp.android.ui.camera.common.TakeAnyPhotoActivity
import com.cylatra.easyapp.android.ui.camera.portrait.PortraitCaptureActivity
import com.cylatra.easyapp.android.ui.camera.portrait.SmilePortraitCaptureActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.vo.ui.camera.CardCaptureResult
import com.cylatra.easyapp.android.vo.ui.camera.PortraitCaptureResult
import com.cylatra.easyapp.android.vo.ui.camera.PortraitSmileCaptureResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.library.android.kotlin.extension.trimAllWhitespace
import com.cylatra.library.mychannel.BarcodeReader
import com.cylatra.library.mychannel.BluetoothPrinter
import com.cylatra.library.mychannel.IdentityReader
import com.cylatra.library.mychannel.card.usb.ICardResult
import com.cylatra.library.mychannel.instantcamera.InstantCameraActivity
import com.cylatra.library.mychannel.instantprinter.HtmlDocument
import com.cylatra.library.mychannel.instantprinter.InstantPrinterActivity
import com.cylatra.easyapp.android.helper.legacy.instantsignature.InstantSignatureActivity
import com.scanlibrary.ScanActivity
import java.util.concurrent.TimeUnit
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Implements the callback interfaces of the card reader, barcode reader, instant camera and photo
 * helpers itself, so those helpers call back into this object, which forwards each event to the
 * Listener.
 */
class WebViewMiddleman(private var cameraHelper: CameraHelper,
                       private var barcodeReader: BarcodeReader,
                       private var bluetoothPrinter: BluetoothPrinter,
                       private var signatureHelper: SignatureHelper,
                       private var signSignatureHelper: SignSignatureHelper,
                       private var cardReaderManager: CardReaderManager,
                       private var commonTakePhotoHelper: CommonTakePhotoHelper,
                       private var scanAndVerifyCardHelper: ScanAndVerifyCardHelper,
                       private var bitmapUtility: BitmapUtility,
                       private var dateUtility: DateUtility

) : IdentityReader.ResourceContractor,
        BarcodeReader.OnBarcodeScanListener,
        CameraHelper.OnInstantCameraListener,
        CardReaderManager.StatusListener,
        CommonTakePhotoHelper.OnTakeCommonPhotoComplete,
        ScanAndVerifyCardHelper.OnScanVerifyCardComplete {


    companion object {
        /**
         * Tag for the android.util.Log calls in the card reader command and timeout paths.
         */
        private val TAG = WebViewMiddleman::class.java.simpleName
    }

    /**
     * Contract the host screen implements to receive every result, status change and device event
     * relayed by this class. Most methods are one-to-one forwards. The SIM and perso callbacks are
     * renamed into show/dismiss pairs, and the two-argument signature methods receive the
     * with-card image first.
     */
    interface Listener {
        fun getIdentityReaderActivity(): Activity?

        fun onBarcodeScanSuccess(result: String)
        fun onBarcodeScanFailure()

        fun onPhotoTaken(base64: String?)
        fun onCropPhoto(base64: String?)

        fun onScanIdCard(cardCaptureResult: CardCaptureResult?)

        fun onPortraitPhotoTaken(portraitCaptureResult: PortraitCaptureResult?)
        fun onPortraitSmilePhotoTaken(portraitSmileCaptureResult: PortraitSmileCaptureResult?)
        fun onTakeCommonPhotoCompleted(commonTakePhotoResult: CommonTakePhotoResult)
        fun onScanVerifyCardCompleted(commonTakePhotoResult: CommonTakePhotoResult)

        fun onDeviceConnected()
        fun onDeviceDisconnected()
        fun onDeviceConnectionFailed()

        fun onCardInserted()
        fun onCardRemoved()

        fun onReadVerifyCardCompleted(idCardResult: IdCardResult, image: String)
        fun onCardReadingStarted()

        fun onShowPersoSimConnecting()
        fun onDismissPersoSimConnecting()
        fun onShowSimReading()
        fun onDismissSimReading()
        fun onNativeBack(screen: String)

        fun onCardReadingProgressUpdate(progress: Int)

        fun onCardReadingCompleted(profile: String, photo: String)

        fun onCardReadingFailure()

        fun onRetrieveSignature(base64: String)

        fun onRetrieveSignatureWithCardImage(base64: String)
        fun onRetrieveSignSignatureWithCardImage(base64: String)

        fun onRetrieveSignatureWithCardImage(base64SignatureWithCard: String, base64Signature: String)
        fun onRetrieveSignSignatureWithCardImage(base64SignSignatureWithCard: String, base64SignSignature: String)

        fun onRetrieveSignSignature(base64: String)

        fun onCommandServiceTimeout()
    }

    /**
     * Set by initialize and null until then, so callbacks or timeouts arriving earlier reach no
     * one.
     */
    private var listener: Listener? = null

    /**
     * Handle for the pending 5-second card reader timeout; it is cancelled and replaced on every
     * reader-0 command.
     */
    private var cardReaderManagerTimeoutSubscription: Subscription? = null

    /**
     * Handed to signatureHelper in initialize as its plain-signature callback.
     */
    private val onRetrieveSignature: (base64: String) -> Unit = {
        listener?.onRetrieveSignature(it)
    }

    /**
     * The helper invokes this with the signature first and the with-card image second. The
     * Listener method takes them in the opposite order, so the lambda swaps them.
     */
    private val onRetrieveSignatureWithCardImage: (signature: String, signatureWithCard: String) -> Unit = { signature, signatureWithCard ->
        listener?.onRetrieveSignatureWithCardImage(signatureWithCard, signature)
    }

    private val onRetrieveSignSignature: (base64: String) -> Unit = {
        listener?.onRetrieveSignSignature(it)
    }

    /**
     * Same argument swap as the signature variant, for the sign-signature helper.
     */
    private val onRetrieveSignSignatureWithCardImage: (signature: String, signatureWithCard: String) -> Unit = { signature, signatureWithCard ->
        listener?.onRetrieveSignSignatureWithCardImage(signatureWithCard, signature)
    }

    fun isPrinterConnected(): Boolean {
        // Delegates directly to the printer; no connection attempt is made here.
        return bluetoothPrinter.isPrinterConnected()
    }

    private fun isSimCardPresent(): Boolean {
        return cardReaderManager.isCardPresent
    }

    @JvmOverloads
    fun initialize(context: Context, listener: Listener, isDebug: Boolean = false) {
        this.listener = listener

        // Initialize CardReaderManager
        cardReaderManager.initialize(context, isDebug)
        // Registers this object for device, card, SIM and perso status events, which the overrides
        // below forward to the Listener.
        cardReaderManager.setStatusListener(this)

        // Initialize Barcode Reader
        barcodeReader.initialize(this)

        // Initialize Bluetooth Printer
        bluetoothPrinter.initialize(context)

        // Initialize InstantCamera
        cameraHelper.initialize(context, this)

        // Initialize CommonTakePhoto
        commonTakePhotoHelper.initialize(this)

        // Initialize ScanAndVerifyCard
        scanAndVerifyCardHelper.initialize(this)

        // Initialize signatureHelper
        signatureHelper.initialize(onRetrieveSignature, onRetrieveSignatureWithCardImage)

        // Initialize signSignatureHelper
        signSignatureHelper.initialize(onRetrieveSignSignature, onRetrieveSignSignatureWithCardImage)
    }

    /**
     * Connects, then asks the manager to check ID-card mode; readSimCard and writeSimCard call
     * this at their end to return to ID-card mode.
     */
    fun enableIdCardReader() {
        cardReaderManager.connect()
        cardReaderManager.checkIdCardModeAvailability()
    }

    /**
     * Both disable methods call the same stop, so either one halts the reader whichever mode it is
     * in.
     */
    fun disableIdCardReader() {
        cardReaderManager.stop()
    }

    fun enableSimReader() {
        cardReaderManager.connect()
        cardReaderManager.checkSimCardModeAvailability()
    }

    fun disableSimReader() {
        cardReaderManager.stop()
    }

    /**
     * Releases only the card reader manager and the printer; the listener reference stays set.
     */
    fun destroy() {
        // Destroy CardReaderManager
        cardReaderManager.destroy()

        // Destroy Bluetooth Printer
        bluetoothPrinter.destroy()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // A result code of 9090 is handled as a native back event, carrying a screen name in an
        // intent extra, and is not given to any helper. Every other result goes to all five
        // helpers with the same request code, so telling flows apart rests on the request codes
        // used in the launch methods below.
        if(resultCode == 9090) {
            listener?.onNativeBack(data.getStringExtra("com.cylatra.easyapp.android.ui.webview.on_native_back"))
        } else {
            // Forward the result to every helper
            cameraHelper.onActivityResult(requestCode, resultCode, data)
            signatureHelper.onActivityResult(requestCode, resultCode, data)
            signSignatureHelper.onActivityResult(requestCode, resultCode, data)
            commonTakePhotoHelper.onActivityResult(requestCode, resultCode, data)
            scanAndVerifyCardHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Dispatches a host command by reader id. Reader 0 is answered by onCardReaderCommand and
     * reader 2 by onSimReaderCommand, each connecting first if needed. Any other id returns an
     * error naming both numbers; for example, reader 1 with command 3 gives "ERROR! unknown
     * command[1, 3]".
     */
    fun sendCardReaderCommand(reader: Int, command: Int, parameter: String): String {
        return when (reader) {
            0 -> {
                // Restarting the timer on every reader-0 command makes it an inactivity timeout.
                // The reader is stopped only after 5 seconds pass with no further reader-0
                // command. Reader 2 commands neither start nor cancel it.
                unsubscribeCardReaderManagerTimeout()
                subscribeCardReaderManagerTimeout()

                if (!cardReaderManager.isConnected) {
                    cardReaderManager.connect()
                }
                onCardReaderCommand(command, parameter)
            }
            2 -> {
                if (!cardReaderManager.isConnected) {
                    cardReaderManager.connect()
                }
                onSimReaderCommand(command, parameter)
            }
            else -> {
                "ERROR! unknown command[$reader, $command]"
            }
        }
    }

    /**
     * Emits once after 5000 ms. The side effect runs on the main thread: it logs, tells the
     * listener the command service timed out, and stops the card reader manager.
     */
    private fun subscribeCardReaderManagerTimeout() {
        cardReaderManagerTimeoutSubscription = rx
                .Observable
                .timer(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    Log.e(TAG, "Card reader connection service timeout")

                    if (listener != null) {
                        listener?.onCommandServiceTimeout()
                    }

                    cardReaderManager.stop()
                }
                .subscribe()
    }

    /**
     * Unsubscribing cancels a timer that has not fired yet; a null or already finished
     * subscription is left as it is.
     */
    private fun unsubscribeCardReaderManagerTimeout() {
        if (cardReaderManagerTimeoutSubscription != null && cardReaderManagerTimeoutSubscription?.isUnsubscribed == false) {
            cardReaderManagerTimeoutSubscription?.unsubscribe()
        }
    }

    /**
     * Re-checks ID-card mode on every call before answering. Codes 0 and 2 report "Presented" or
     * "Absent" for the device and for an inserted card. Code 1 returns device information, and 3
     * returns the reading progress. Codes 4 and 5 return the profile text and the photo result.
     */
    private fun onCardReaderCommand(command: Int, parameter: String): String {
        // Check ID Card Mode Availability
        cardReaderManager.checkIdCardModeAvailability()

        return when (command) {
            0 -> {
                if (!cardReaderManager.isDeviceConnected) {
                    "Absent"
                } else {
                    "Presented"
                }

            }
            1 -> cardReaderManager.deviceInformation
            2 -> {
                if (!cardReaderManager.isCardInserted) {
                    "Absent"
                } else {
                    "Presented"
                }
            }
            // Concatenating with an empty string turns the progress number into its decimal text;
            // 42 becomes "42".
            3 -> "" + cardReaderManager.readingProgress
            // The error text is given to the manager as an argument, and a null result becomes an
            // empty string, so the host always receives a String.
            4 -> cardReaderManager.getProfileInformationResult("ERROR! unknown command").orEmpty()
            5 -> cardReaderManager.getProfilePhotoResult("ERROR! unknown command").orEmpty()
            else -> {
                Log.d(TAG, "Unknown card reader command (" + command + ", " + parameter + ")")
                "ERROR! unknown command"
            }
        }
    }

    /**
     * Re-checks SIM mode on every call. Code 1000 answers presence. Codes above 1000, other than
     * 1001 to 1004, are rejected. All remaining codes, including any below 1000, go to the reader
     * unchanged.
     */
    private fun onSimReaderCommand(command: Int, parameter: String): String {
        // Check Sim Card Mode Availability
        cardReaderManager.checkSimCardModeAvailability()

        return when (command) {
            1000 -> {
                if (isSimCardPresent()) {
                    "Card presented"
                } else {
                    "Absent"
                }
            }
            else -> {
                when {
                    // Example: 1005 returns the error text, while 1003 and 999 are executed. Each
                    // "TRUE" in the reader's reply is lowercased to "true", and a null reply has
                    // already become an empty string.
                    command > 1000 && command != 1001 && command != 1002 && command != 1003 && command != 1004 -> "ERROR! unknown command"
                    else -> executeSimCommandDirectly(command, parameter)
                            .replace("TRUE", "true")
                }
            }
        }
    }

    fun scanBarcode(activity: Activity) {
        barcodeReader.scanBarcode(activity)
    }

    /**
     * Switches to SIM mode, sends manager command 4 with an empty parameter, then switches back to
     * ID-card mode even if the reply is empty. The 4 goes straight to executeCommand and is not
     * one of onCardReaderCommand's codes. A null reply is returned as an empty string.
     */
    fun readSimCard(): String {
        // Enable Sim Card Reader Mode for reading data
        enableSimReader()

        // Send SIM Card Read Data command
        val simCardData = cardReaderManager.executeCommand(4, "") ?: ""

        // Switch to ID Card Reader Mode
        enableIdCardReader()

        return simCardData
    }

    /**
     * Same mode switching as readSimCard, using manager command 5. A null command is sent as an
     * empty string, and a null reply is returned as one.
     */
    fun writeSimCard(command: String?): String {
        // Enable Sim Card Reader Mode for writing data
        enableSimReader()

        // Send SIM Card Write Data command
        val simCardData = command ?: ""
        val response = cardReaderManager.executeCommand(5, simCardData) ?: ""

        // Switch to ID Card Reader Mode
        enableIdCardReader()

        return response
    }

    fun printSlip(text: String) {
        // Only forwards the text; connection state is not checked here, and isPrinterConnected is
        // available for that.
        bluetoothPrinter.printSlip(text)
    }

    /**
     * Starts card capture with request code 5676. The outcome arrives through the host activity
     * and reaches the helpers only if the host passes it to onActivityResult above.
     */
    fun takeIdCardPhotoFromCamera(activity: Activity) {
        val intent = Intent(activity, CardCaptureActivity::class.java)
        activity.startActivityForResult(intent, 5676)
    }

    fun takePortraitPhotoFromCamera(activity: Activity, isMenuNdid: Boolean) {
        // isMenuNdid is passed to the portrait screen as an intent extra; the request code is
        // 5675.
        val intent = Intent(activity, PortraitCaptureActivity::class.java)
        intent.putExtra("com.cylatra.easyapp.android.ui.camera.portrait.portrait_photo.is_menu_ndid", isMenuNdid)
        activity.startActivityForResult(intent, 5675)
    }

    fun takePortraitSmilePhotoFromCamera(activity: Activity) {
        val intent = Intent(activity, SmilePortraitCaptureActivity::class.java)
        activity.startActivityForResult(intent, 5701)
    }

    /**
     * Request code 3132; cameraHelper receives the result and reports back through onPhotoTaken or
     * onCropPhoto.
     */
    fun takePhotoFromCamera(activity: Activity) {
        val intent = Intent(activity, InstantCameraActivity::class.java)
        activity.startActivityForResult(intent, 3132)
    }

    fun cropPhotoFromCamera(activity: Activity) {
        // Starts ScanActivity with selectContent set to 4 and request code 3245.
        val intent = Intent(activity, ScanActivity::class.java).putExtra("selectContent", 4)
        activity.startActivityForResult(intent, 3245)
    }

    /**
     * Chooses the screen and request code by type. "" opens the any-photo screen (23051). "card"
     * and "document" both open card capture, with camera_state false or true (23050, 23052).
     * "face" opens portrait capture (23049). A null or any other type launches nothing, so no
     * callback follows.
     */
    fun takeCommonPhoto(activity: Activity, type: String?, isMenuNdid: Boolean) {
        when (type){
            "" ->{
                val intent = Intent(activity, TakeAnyPhotoActivity::class.java)
                activity.startActivityForResult(intent, 23051)
            }
            "card" ->{
                val intent = Intent(activity, CardCaptureActivity::class.java)
                intent.putExtra("com.cylatra.easyapp.android.ui.camera.card.extra.camera_state", false)
                activity.startActivityForResult(intent, 23050)
            }
            "document" ->{
                val intent = Intent(activity, CardCaptureActivity::class.java)
                intent.putExtra("com.cylatra.easyapp.android.ui.camera.card.extra.camera_state", true)
                activity.startActivityForResult(intent, 23052)
            }
            "face" ->{
                val intent = Intent(activity, PortraitCaptureActivity::class.java)
                intent.putExtra("com.cylatra.easyapp.android.ui.camera.portrait.portrait_photo.is_menu_ndid", isMenuNdid)
                activity.startActivityForResult(intent, 23049)
            }
        }
    }

    /**
     * Opens card capture with the card-reader button extra set; request code 20521 is logged
     * before launch.
     */
    fun takeVerifyCard(activity: Activity) {
        val intent = Intent(activity, CardCaptureActivity::class.java)
        intent.putExtra("com.cylatra.easyapp.android.ui.camera.card.need_show_card_reader_button", true)
        Timber.i("SCAN_AND_VERIFY_CARD_REQUEST: 20521")
        activity.startActivityForResult(intent, 20521)
    }

    fun captureSignature(activity: Activity) {
        val intent = Intent(activity, InstantSignatureActivity::class.java)
        activity.startActivityForResult(intent, 3312)
    }

    /**
     * The base64 image travels in the key_base64_image extra; request code 4412 keeps this flow
     * apart from plain signature capture (3312).
     */
    fun captureSignatureWithCardImage(activity: Activity, base64: String) {
        val intent = Intent(activity, InstantSignatureActivity::class.java)
        intent.putExtra("key_base64_image", base64)
        activity.startActivityForResult(intent, 4412)
    }

    /**
     * A null reply becomes an empty string, so the SIM command path always returns text.
     */
    private fun executeSimCommandDirectly(command: Int, parameter: String): String {
        return cardReaderManager.executeCommand(command, parameter) ?: ""
    }

    // region Identity Reader Contractor
    override fun getIdentityReaderActivity(): Activity? {
        // Lets the identity reader obtain an Activity from the host; this is null before
        // initialize.
        return listener?.getIdentityReaderActivity()
    }
    // endregion

    // region BarcodeReader.OnBarcodeScanListener
    override fun onBarcodeScanSuccess(result: String) {
        listener?.onBarcodeScanSuccess(result)
    }

    override fun onBarcodeScanFailure() {
        listener?.onBarcodeScanFailure()
    }
    // endregion

    // region CameraHelper.OnInstantCameraListener
    override fun onPhotoTaken(base64: String) {
        listener?.onPhotoTaken(base64)
    }

    override fun onCropPhoto(base64: String) {
        listener?.onCropPhoto(base64)
    }

    // endregion

    // region Capture and card reader callbacks
    override fun onScanIdCard(result: CardCaptureResult) {
        listener?.onScanIdCard(result)
    }

    override fun onPortraitPhotoTaken(result: PortraitCaptureResult) {
        listener?.onPortraitPhotoTaken(result)
    }

    override fun onPortraitSmilePhotoTaken(result: PortraitSmileCaptureResult) {
        listener?.onPortraitSmilePhotoTaken(result)
    }

    override fun onTakeCommonPhotoCompleted(result: CommonTakePhotoResult) {
        listener?.onTakeCommonPhotoCompleted(result)
    }

    override fun onScanVerifyCardCompleted(result: CommonTakePhotoResult) {
        listener?.onScanVerifyCardCompleted(result)
    }

    override fun onReadVerifyCardCompleted(result: IdCardResult, image: String) {
        listener?.onReadVerifyCardCompleted(result, image)
    }

    override fun onDeviceConnected() {
        listener?.onDeviceConnected()
    }

    override fun onDeviceDisconnected() {
        listener?.onDeviceDisconnected()
    }

    override fun onDeviceConnectionFailed() {
        listener?.onDeviceConnectionFailed()
    }

    override fun onCardInserted() {
        listener?.onCardInserted()
    }

    override fun onCardRemoved() {
        listener?.onCardRemoved()
    }

    override fun onCardReadingStarted() {
        listener?.onCardReadingStarted()
    }

    /**
     * SIM reading start and completion become a show/dismiss pair on the Listener.
     */
    override fun onSimReadingStarted() {
        listener?.onShowSimReading()
    }

    override fun onSimReadingSuccess() {

    }

    override fun onSimReadingFailure() {

    }

    override fun onSimReadingCompleted() {
        listener?.onDismissSimReading()
    }

    /**
     * Perso SIM start and completion become the show/dismiss pair for the connecting indicator.
     */
    override fun onPersoSimStarted() {
        listener?.onShowPersoSimConnecting()
    }

    override fun onPersoSimSuccess() {

    }

    override fun onPersoSimFailure() {

    }

    override fun onPersoSimCompleted() {
        listener?.onDismissPersoSimConnecting()
    }

    override fun onCardReadingProgressUpdate(progress: Int) {
        listener?.onCardReadingProgressUpdate(progress)
    }

    /**
     * The already-formatted string overload is passed through unchanged; the ICardResult overload
     * below normalises the data first.
     */
    override fun onCardReadingCompleted(profile: String, photo: String) {
        listener?.onCardReadingCompleted(profile, photo)
    }

    /**
     * Rewrites the three dates on profileResult before profileString is read. An eight-digit birth
     * date such as "19900115" is reformatted from yyyyMMdd to "15-01-1990". Any other birth date
     * goes through dateUtility.handleIncompleteDate and is then reformatted. Issue and expiry
     * dates change only when they are exactly eight digits. All whitespace is removed from the
     * profile text, and the photo bytes are sent as base64.
     */
    override fun onCardReadingCompleted(profileResult: ICardResult, photoData: ByteArray) {
        if (isInvalidDateFormat(profileResult.birthDate)) {
            profileResult.birthDate = profileResult.birthDate.toDateFormat("yyyyMMdd", "dd-MM-yyyy")
        } else {
            val fixDate = dateUtility.handleIncompleteDate(profileResult.birthDate)
            profileResult.birthDate = fixDate.toDateFormat("yyyyMMdd", "dd-MM-yyyy")
        }

        if (isInvalidDateFormat(profileResult.issueDate)) {
            profileResult.issueDate = profileResult.issueDate.toDateFormat("yyyyMMdd", "dd-MM-yyyy")
        }

        if (isInvalidDateFormat(profileResult.expireDate)) {
            profileResult.expireDate = profileResult.expireDate.toDateFormat("yyyyMMdd", "dd-MM-yyyy")
        }

        listener?.onCardReadingCompleted(profileResult.profileString.trimAllWhitespace(), bitmapUtility.convertToBase64(photoData))
    }

    private fun isValidDateFormat(date: String?) = date?.matches(Regex("\\d{2}-\\d{2}-\\d{4}")) == true

    /**
     * True only for exactly eight digits, such as "19900115"; "15-01-1990" or null give false.
     */
    private fun isInvalidDateFormat(date: String?) = date?.matches(Regex("\\d{8}")) == true

    override fun onCardReadingFailure() {
        listener?.onCardReadingFailure()
    }

    /**
     * The HTML content is handed over through the shared HtmlDocument instance's base64 field,
     * while the html_document extra is sent empty. The printer IP, orientation and direct-print
     * flag go as extras. The activity is started without a result, so nothing returns to this
     * class.
     */
    fun printViaNetwork(activity: Activity, ipPrinterNetwork: String, htmlDocumentStr: String, flagDirectPrinter: Boolean, orientation: String) {
        val htmlDocument = HtmlDocument.getInstance()
        htmlDocument.base64 = htmlDocumentStr

        val intent = Intent(activity, InstantPrinterActivity::class.java).also {
            it.putExtra("ip_printer", ipPrinterNetwork)
            it.putExtra("html_document", "")
            it.putExtra("orientation", orientation)
            it.putExtra("flag_direct_printer", flagDirectPrinter)
        }
        activity.startActivity(intent)
    }
    // endregion
}
