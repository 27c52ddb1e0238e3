/*
 * Takes a face photo, submits it with the ID card image for face comparison, and then opens the
 * comparison screen with everything gathered in earlier steps. The launch arguments, or saved
 * state after recreation, fill the fields. `setup` asks `mainViewModel` for the offline
 * credential, and its observer sets `isPiOffline`. `onTakePhotoComplete` loads both images, scales
 * them, encodes them to Base64 and calls either the offline or the online compare. It then starts
 * `CompareFaceActivity` at once, without waiting for the result. `prepare` must run before any
 * photo completes, because that is where `compareFaceViewModel` is assigned.
 */
package com.cylatra.easyapp.android.ui.pi.camera

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.ui.core.factory.CompareFaceViewModelFactory
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.main.MainViewModel
import com.cylatra.easyapp.android.ui.pi.confirm.CompareFaceActivity
import com.cylatra.easyapp.android.ui.pi.confirm.CompareFaceViewModel
import com.cylatra.easyapp.android.ui.reuseable.kyc.ReuseableTakeFacePhotoActivity
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.ocr.CardOcrInfo
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.pi.compareface.MatchingFaceResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PiTakeFacePhotoActivity : ReuseableTakeFacePhotoActivity() {

    private val compareFaceViewModelFactory: CompareFaceViewModelFactory by inject()
    private val mainViewModel: MainViewModel by viewModel()

    private var idCardPhoto: CameraResult? = null
    private var cardOcrInfo: CardOcrInfo? = null
    private var idCardResult: IdCardResult? = null
    /**
     * Defaults to "" when absent, and is only passed on to the next screen; the comparison below
     * does not read it.
     */
    private var idNumberFacecogkycOcr = ""
    /**
     * Written from the launch arguments and from saved state, then overwritten each time the
     * offline-credential observer emits.
     */
    private var isPiOffline = false

    /**
     * Assigned only in `prepare`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var compareFaceViewModel: CompareFaceViewModel
    private var barcodeList = arrayListOf<ScanBarcodeResult>()

    /**
     * The observers use this activity as lifecycle owner, so they receive values only while it is
     * started and are removed when it is destroyed.
     */
    override fun prepare() {
        super.prepare()
        compareFaceViewModel = bindViewModel(
            CompareFaceViewModel::class.java,
            compareFaceViewModelFactory
        )
        compareFaceViewModel.compareFaceSuccess.observe(this, compareFaceSuccessObserver)
        compareFaceViewModel.compareFaceFailure.observe(this, compareFaceFailureObserver)
        compareFaceViewModel.compareFaceLoading.observe(this, compareFaceLoadingObserver)
        compareFaceViewModel.compareFacePiOfflineSuccess.observe(
            this,
            compareFacePiOfflineSuccessObserver
        )
        compareFaceViewModel.compareFacePiOfflineFailure.observe(
            this,
            compareFacePiOfflineFailureObserver
        )
        compareFaceViewModel.compareFacePiOfflineLoading.observe(
            this,
            compareFacePiOfflineLoadingObserver
        )
        mainViewModel.getPiOfflineCredential.observe(this, getPiOfflineCredentialObserver)
    }

    /**
     * Absent keys give null for the parcelables, "" for the id string, false for the offline flag
     * and an empty list for the barcodes.
     */
    override fun restoreArgument(bundle: Bundle) {
        super.restoreArgument(bundle)
        idCardPhoto =
            bundle.getParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo")
        idCardResult = bundle.getParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info")
        idNumberFacecogkycOcr =
            bundle.getString("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr", "")
        cardOcrInfo = bundle.getParcelable("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr")
        isPiOffline = bundle.getBoolean(EXTRA_IS_PI_OFFLINE)
        barcodeList = bundle.getParcelableArrayList("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result")
            ?: arrayListOf()
    }

    /**
     * Reads the same keys as `restoreArgument`, so a recreated activity ends up with the values it
     * held before.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        super.restoreInstanceState(savedInstanceState)
        idCardPhoto = savedInstanceState.getParcelable(
            "com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo"
        )
        idCardResult = savedInstanceState.getParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info")
        idNumberFacecogkycOcr =
            savedInstanceState.getString(
                "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr",
                ""
            )
        isPiOffline = savedInstanceState.getBoolean(EXTRA_IS_PI_OFFLINE)
        barcodeList = savedInstanceState.getParcelableArrayList(
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result"
        ) ?: arrayListOf()
        cardOcrInfo =
            savedInstanceState.getParcelable("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr")
    }

    /**
     * Writes the fields under the keys that `restoreInstanceState` reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo", idCardPhoto)
        outState.putParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info", idCardResult)
        outState.putString(
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr",
            idNumberFacecogkycOcr
        )
        outState.putBoolean(EXTRA_IS_PI_OFFLINE, isPiOffline)
        outState.putParcelable("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr", cardOcrInfo)
    }

    override fun onTakePhotoComplete(result: CameraResult) {
        // The card-reader photo takes priority over the scanned card photo. If `idCardResult`
        // exists but has no `photoFileName`, the lookup is made with "" instead of falling back to
        // `idCardPhoto`.
        val idCardInBitmap = if (idCardResult != null)
            storageUtility.getBitmapFromInternalStorage(idCardResult?.photoFileName ?: "")
        else
            storageUtility.getBitmapFromInternalStorage(idCardPhoto?.filename ?: "")

        val faceInBitmap = storageUtility.getBitmapFromInternalStorage(result.filename ?: "")
        // Only the face image is rotated by the camera orientation; the ID card image is used as
        // stored.
        val faceInBitmapRotated =
            bitmapUtility.rotate(faceInBitmap, result.orientation)

        // The face size is logged from the unrotated bitmap.
        Timber.d("DEBUG_TAKE_PHOTO: id card ${idCardInBitmap.byteCount}")
        Timber.d("DEBUG_TAKE_PHOTO: face ${faceInBitmap.byteCount}")

        // The offline compare gets only the two images and no id number, with each image resized
        // using 350 before encoding.
        if (isPiOffline) {
            compareFaceViewModel.clearComapreFacePiOfflineResult()
            compareFaceViewModel.compareFacePiOffline(
                bitmapUtility.convertToBase64(bitmapUtility.resize(idCardInBitmap, 350)),
                bitmapUtility.convertToBase64(bitmapUtility.resize(faceInBitmapRotated, 350))
            )
        } else {
            compareFaceViewModel.clearComapreFaceResult()
            val idCardInBase64 =
                bitmapUtility.convertToBase64(bitmapUtility.resize(idCardInBitmap, 350))
            val faceOCCCInBase64 =
                bitmapUtility.convertToBase64(bitmapUtility.resize(faceInBitmapRotated, 350))
            // Prefer a 13-digit card id, then a 13-digit OCR id, then the passport number
            val idNumber =
                idCardResult?.docId?.takeIf { it.length == 13 }
                    ?: cardOcrInfo?.idNumber?.takeIf { it.length == 13 }
                    ?: cardOcrInfo?.passportNumberPassport?.takeIf { it.isNotEmpty() }
                    ?: ""

            // For example, a `docId` of "123" fails the length check, so a 13-digit
            // `cardOcrInfo.idNumber` is sent. If that is also missing, a non-empty passport number
            // is used, and otherwise "".
            compareFaceViewModel.compareFace(
                idCardInBase64,
                faceOCCCInBase64,
                idNumber
            )
        }

        // Runs after either branch, as soon as the compare call returns, so the next screen opens
        // before any result arrives.
        goToCompareFaceScreen(result)
    }

    override fun onHomeButtonClick() {
        goToMainScreen()
    }

    override fun setup() {
        super.setup()
        // Issued after `super.setup()`. Until the credential observer fires, `isPiOffline` keeps
        // its restored value.
        mainViewModel.getPiOfflineCredential()
    }

    /**
     * Builds the extras for `CompareFaceActivity` from the face photo and the fields carried
     * through this flow.
     */
    private fun goToCompareFaceScreen(result: CameraResult) {
        val bundle = Bundle()
        bundle.putParcelable(EXTRA_FACE_PHOTO, result)
        bundle.putString(
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr",
            idNumberFacecogkycOcr
        )
        bundle.putParcelable(
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr",
            cardOcrInfo
        )
        bundle.putParcelable(
            "com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info",
            idCardResult
        )
        bundle.putParcelableArrayList(
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result",
            barcodeList
        )

        // `putAll` runs after the puts above, so any key also present in this activity's launch
        // extras keeps the launch value rather than the field's current value.
        intent?.extras?.let {
            bundle.putAll(it)
        }
        // This local `intent` shadows the activity's `intent` property, which is why the launch
        // extras are read before this line.
        val intent = Intent(this, CompareFaceActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun goToMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // `finishAffinity` closes this activity and the ones below it in the task with the same
        // affinity, so Back from the main screen does not return to this flow.
        finishAffinity()
    }

    override fun showHomeButton(): Boolean = true

    companion object {
        /**
         * `EXTRA_FACE_PHOTO` is the key under which the captured `CameraResult` is handed to the
         * comparison screen.
         */
        const val EXTRA_FACE_PHOTO = "com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo"
        const val EXTRA_IS_PI_OFFLINE = "com.cylatra.easyapp.android.ui.main.main.is_pi_offline"
    }

    /**
     * The success, failure and loading observers here only log; this activity does not handle the
     * outcome itself.
     */
    private val compareFaceSuccessObserver = Observer<MatchingFaceResult> {
        Timber.d("compareFaceSuccess")
    }

    private val compareFaceFailureObserver = Observer<String> {
        Timber.d("compareFaceFailure")
    }

    private val compareFaceLoadingObserver = Observer<Unit> {
        Timber.d("compareFaceLoading")
    }

    private val compareFacePiOfflineSuccessObserver = Observer<MatchingFaceResult> {
        Timber.d("compareFacePiOfflineSuccess")
    }

    private val compareFacePiOfflineFailureObserver = Observer<String> {
        Timber.d("compareFacePiOfflineFailure")
    }

    private val compareFacePiOfflineLoadingObserver = Observer<Unit> {
        Timber.d("compareFacePiOfflineLoading")
    }

    /**
     * Each emitted value replaces `isPiOffline`, which chooses the compare branch in
     * `onTakePhotoComplete`.
     */
    private val getPiOfflineCredentialObserver = Observer<Boolean> {
        isPiOffline = it
    }
}
