package com.cylatra.easyapp.android.ui.pi.camera

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.ui.core.factory.CardOcrViewModelFactory
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.pi.ocr.CardOcrViewModel
import com.cylatra.easyapp.android.ui.pi.reader.PiCardReaderActivity
import com.cylatra.easyapp.android.ui.reuseable.kyc.ReuseableScanIdCardActivity
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.ocr.CardOcrInfo
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import org.koin.android.ext.android.inject

/**
 * Screen that receives the ID card photo through onTakePhotoComplete, runs OCR on it through
 * CardOcrViewModel unless cameraState or isPiOffline is true, and passes the photo, the recognised
 * number, the OCR result and the barcode list on to PiTakeFacePhotoActivity.
 */
class PiScanIdCardActivity : ReuseableScanIdCardActivity() {

    /**
     * Bundle keys read by the next screens; EXTRA_BARCODE_LIST_RESULT is also read back from this
     * activity's own arguments and saved state.
     */
    companion object {
        const val EXTRA_BIRTH_DAY_FACECOGYKYC_OCR =
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr"
        const val EXTRA_ID_NUMBER_FACECOGYKYC_OCR =
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr"
        const val EXTRA_ID_CARD_PHOTO =
            "com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo"
        const val EXTRA_IS_NITI =
            "com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.is_niti"
        const val EXTRA_BARCODE_LIST_RESULT =
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result"
    }

    private lateinit var cardOcrViewModel: CardOcrViewModel
    private val cardOcrViewModelFactory: CardOcrViewModelFactory by inject()

    /**
     * The text of the last entry is sent as simSerialNo with every OCR request, or "" when the
     * list is empty.
     */
    private var barcodeList = arrayListOf<ScanBarcodeResult>()
    /**
     * Cleared before each OCR request and filled only from a result the success observer accepts,
     * so a rejected reading reaches the next screen as "".
     */
    private var idNumberFacecogkycOcr = ""
    private val dateUtility: DateUtility by inject()
    private var cardOcrInfo: CardOcrInfo? = null
    /**
     * Chooses both the request's card type and the branch of the success observer; it switches to
     * "passport" when an ID card reading has no idNumber.
     */
    private var cardType = "idcard"
    private var cameraResult: CameraResult? = null
    /**
     * While true, a new photo skips OCR and goes straight to the face photo screen.
     */
    private var isPiOffline = false

    override fun showHomeButton(): Boolean {
        return true
    }

    override fun showCardReaderButton(): Boolean {
        return true
    }

    override fun onSwapCameraButtonClick() {

    }

    override fun showSwapCamera(): Boolean {
        return true
    }

    /**
     * cardOcrViewModel is lateinit and bound in prepare, so this call throws
     * UninitializedPropertyAccessException if prepare has not run first.
     */
    override fun setup() {
        super.setup()
        // The answer arrives later through getPiOfflineCredentialObserver; a photo taken before
        // then is handled as online.
        cardOcrViewModel.getPiOfflineCredential()
    }

    override fun prepare() {
        super.prepare()
        cardOcrViewModel = bindViewModel(
            CardOcrViewModel::class.java, cardOcrViewModelFactory
        )

        // Observers are bound to this activity's lifecycle, so results are delivered only while it
        // is active.
        cardOcrViewModel.getCardInfoSuccess.observe(this, getCardInfoSuccessObserver)
        cardOcrViewModel.getCardInfoFailure.observe(this, getCardInfoFailureObserver)
        cardOcrViewModel.getCardInfoLoading.observe(this, getCardInfoLoadingObserver)
        cardOcrViewModel.getFacecogkycOcrSuccess.observe(this, getFacecogkycOcrSuccessObserver)
        cardOcrViewModel.getFacecogkycOcrFailure.observe(this, getFacecogkycOcrFailureObserver)
        cardOcrViewModel.getFacecogkycOcrLoading.observe(this, getFacecogkycOcrLoadingObserver)
        cardOcrViewModel.getPiOfflineCredential.observe(this, getPiOfflineCredentialObserver)
    }

    /**
     * A missing list becomes empty, not null, so lastOrNull later gives null and simSerialNo falls
     * back to "".
     */
    override fun restoreArgument(bundle: Bundle) {
        barcodeList = bundle.getParcelableArrayList(
            EXTRA_BARCODE_LIST_RESULT
        ) ?: arrayListOf()
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        super.restoreInstanceState(savedInstanceState)
        barcodeList = savedInstanceState.getParcelableArrayList(
            EXTRA_BARCODE_LIST_RESULT
        ) ?: arrayListOf()
    }

    /**
     * Kept so the success observer can navigate and the passport retry can resend the same photo.
     */
    override fun onTakePhotoComplete(result: CameraResult) {
        this.cameraResult = result

        getFacecogkycOcr(result)
    }

    /**
     * Loads the saved photo, resizes it with target 350, encodes it as Base64, then either skips
     * OCR or sends the request; the answer comes back through the getFacecogkycOcr observers.
     */
    private fun getFacecogkycOcr(cameraResult: CameraResult) {
        val bitmap = storageUtility.getBitmapFromInternalStorage(cameraResult.filename ?: "")
        val bitmapResize = bitmapUtility.resize(bitmap, 350)
        val croppedBarcode = bitmapResize
        val base64 = bitmapUtility.convertToBase64(croppedBarcode)

        idNumberFacecogkycOcr = ""

        // In this branch the next screen gets an empty number and whatever cardOcrInfo already
        // holds.
        if (cameraState || isPiOffline) {
            this.cameraResult?.let {
                goToTakeFacePhotoScreen(it)
            }
        } else {
            // The success observer closes this with dismissDialog.
            showLoading()

            // The transaction id is "MyChannelAPI", then the time formatted as yyyyMMddHHmmss,
            // then a draw from the inclusive range 0..10; a draw of 7 adds "7" and a draw of 10
            // adds "10".
            cardOcrViewModel.getFacecogkycOcr(
                idCardImage = base64,
                simSerialNo = barcodeList.lastOrNull()?.barcodeText ?: "",
                cardType = cardType,
                ocrTransactionId = "MyChannelAPI"+dateUtility.getCurrentThaiDateTime(
                    "yyyyMMddHHmmss"
                ) + (0..10).random()
            )
        }
    }

    private fun getCardInfo(cameraResult: CameraResult) {
        val bitmap = storageUtility.getBitmapFromInternalStorage(cameraResult.filename ?: "")
        val bitmapResize = bitmapUtility.resize(bitmap, 350)
        val croppedBarcode = bitmapResize
        val base64 = bitmapUtility.convertToBase64(croppedBarcode)

        cardOcrViewModel.clearCardInfo()

        if (!cameraState) {
            cardOcrViewModel.getCardInfo(base64)
        }
    }

    private val getCardInfoSuccessObserver = Observer<CardOcrInfo> {
    }

    private val getCardInfoFailureObserver = Observer<String> {
    }

    private val getCardInfoLoadingObserver = Observer<Unit> {
    }

    /**
     * For an ID card with an idNumber, the result is kept and the user moves on; without one, the
     * same photo is sent again as a passport and its answer comes back to this observer.
     */
    private val getFacecogkycOcrSuccessObserver = Observer<CardOcrInfo> {
        dismissDialog()

        when (cardType) {
            "idcard" -> {
                var isPassport = false

                if (it != null && it.idNumber != null) {
                    if (!it.confidenceIdCard.isNullOrEmpty()) {
                        // A confidence of "0.95" accepts the number; "0.85" leaves it as the ""
                        // set before the request.
                        if (it.confidenceIdCard!!.toFloat() >= 0.9f) {
                            idNumberFacecogkycOcr = it.idNumber!!
                        }
                    } else {
                        idNumberFacecogkycOcr = ""
                    }
                    cardOcrInfo = it

                    cameraResult?.let {
                        isPassport = false

                        goToTakeFacePhotoScreen(
                            cameraResult = it
                        )
                    }
                } else {
                    isPassport = true
                }

                // The ID card could not be read, so retry the OCR as a passport
                if (isPassport && cameraResult != null) {
                    // Nothing in this class sets it back to "idcard", so later photos taken in
                    // this activity are also sent as passports.
                    cardType = "passport"
                    getFacecogkycOcr(cameraResult = cameraResult!!)
                }
            }
            else -> {
                // Below 0.9 the passport number is blanked but the result is still kept; with no
                // confidence value, cardOcrInfo keeps its earlier value, which can be null.
                if (it != null && !it.passportNumberConfidence.isNullOrEmpty()) {
                    if (it.passportNumberConfidence!!.toFloat() >= 0.9f) {
                        cardOcrInfo = it
                    } else {
                        it.passportNumberPassport = ""
                        cardOcrInfo = it
                    }
                }

                // After blanking, this copies "", so a confidence of "0.7" sends an empty number
                // on to the next screen.
                if (it != null && it.passportNumberPassport != null) {
                    idNumberFacecogkycOcr = it.passportNumberPassport!!
                }

                // In the passport branch the user moves on whatever the outcome, including a null
                // result.
                cameraResult?.let {
                    goToTakeFacePhotoScreen(
                        cameraResult = it
                    )
                }
            }
        }
    }

    /**
     * Only shows the message and stays on this screen, so the user can take the photo again.
     */
    private val getFacecogkycOcrFailureObserver = Observer<String> {
        showMessageDialog(
            message = it
        )
    }

    private val getFacecogkycOcrLoadingObserver = Observer<Unit> {
    }

    private val getPiOfflineCredentialObserver = Observer<Boolean> {
        isPiOffline = it
    }

    /**
     * The OCR result goes under the birthday key and cameraState goes under EXTRA_IS_NITI.
     */
    private fun goToTakeFacePhotoScreen(cameraResult: CameraResult) {
        val bundle = Bundle()
        bundle.putParcelable(
            EXTRA_ID_CARD_PHOTO,
            cameraResult
        )
        bundle.putString(
            EXTRA_ID_NUMBER_FACECOGYKYC_OCR,
            idNumberFacecogkycOcr
        )
        bundle.putParcelable(
            EXTRA_BIRTH_DAY_FACECOGYKYC_OCR,
            cardOcrInfo
        )
        bundle.putBoolean(
            EXTRA_IS_NITI,
            cameraState
        )
        bundle.putParcelableArrayList(
            EXTRA_BARCODE_LIST_RESULT,
            barcodeList
        )
        // Bundle.putAll replaces keys that already exist, so any key in this activity's incoming
        // extras overrides the value set above, including the barcode list restored from saved
        // state.
        intent?.extras?.let {
            bundle.putAll(it)
        }
        startActivity(
            Intent(
                this,
                PiTakeFacePhotoActivity::class.java
            ).apply {
                putExtras(bundle)
            }
        )
    }

    /**
     * Same bundle as the face photo screen but without the photo and barcode list; those still go
     * along when the incoming extras carry them.
     */
    private fun goToCardReaderScreen() {
        val bundle = Bundle()
        bundle.putString(
            EXTRA_ID_NUMBER_FACECOGYKYC_OCR,
            idNumberFacecogkycOcr
        )
        bundle.putParcelable(
            EXTRA_BIRTH_DAY_FACECOGYKYC_OCR,
            cardOcrInfo
        )
        bundle.putBoolean(
            EXTRA_IS_NITI,
            cameraState
        )
        intent?.extras?.let {
            bundle.putAll(it)
        }
        startActivity(
            Intent(
                this,
                PiCardReaderActivity::class.java
            ).apply {
                putExtras(bundle)
            }
        )
    }

    private fun goToMainScreen() {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
        // Closes this activity and those below it in the task with the same affinity, so Back from
        // MainActivity does not return to this flow.
        finishAffinity()
    }

    override fun onCardReaderButtonClick() {
        goToCardReaderScreen()
    }

    override fun onHomeButtonClick() {
        goToMainScreen()
    }
}
