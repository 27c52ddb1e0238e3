/*
 * Shows the user's captured ID card, card-reader data or document next to their face photo, and
 * lets them retake or continue. The fields are filled from the launch bundle or saved state, and
 * `setup` draws the previews from them. `isFaceMatch` and `isPiOffline` are updated by view-model
 * observers registered in `prepare`. On Next, the visible ID preview and the face preview are
 * captured as bitmaps and saved to internal storage, and the photo fields are replaced with the
 * new files. The user then goes to the next screen directly if the face matched, or after
 * confirming the unverified-identity dialog.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogManager
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.extension.formatDateFromCard
import com.cylatra.easyapp.android.extension.maskBirthDate
import com.cylatra.easyapp.android.extension.maskFullName
import com.cylatra.easyapp.android.extension.maskIdCard
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.core.factory.CardOcrViewModelFactory
import com.cylatra.easyapp.android.ui.core.factory.CompareFaceViewModelFactory
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.main.MainViewModel
import com.cylatra.easyapp.android.ui.pi.confirm.dialog.UnverifiedIdentityDialogListener
import com.cylatra.easyapp.android.ui.pi.ocr.CardOcrViewModel
import com.cylatra.easyapp.android.util.AddressUtility
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.ocr.CardOcrInfo
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.pi.compareface.MatchingFaceResult
import com.cylatra.easyapp.android.widget.DynamicImageView
import com.cylatra.easyapp.android.widget.TitlebarView

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

/**
 * Relies on the base class calling the hooks it overrides (`prepare`, `restoreArgument`,
 * `restoreInstanceState`, `setup`, `saveInstanceState`); every screen state lives in the mutable
 * fields below.
 */
class CompareFaceActivity : EasyAppActivity() {
    private val bitmapUtility: BitmapUtility by inject()
    private val storageUtility: StorageUtility by inject()
    private val addressUtility: AddressUtility by inject()
    private val compareFaceViewModelFactory: CompareFaceViewModelFactory by inject()
    private val cardOcrViewModelFactory: CardOcrViewModelFactory by inject()
    private val dialogViewModel: DialogViewModel by viewModel()
    private val mainViewModel: MainViewModel by viewModel()

    /**
     * Created in `prepare` through `bindViewModel` with its injected factory, so it must not be
     * read before `prepare` has run.
     */
    private lateinit var compareFaceViewModel: CompareFaceViewModel
    private lateinit var cardOcrViewModel: CardOcrViewModel

    /**
     * Points at an image file in internal storage plus its orientation; Next overwrites it with a
     * screenshot of the on-screen preview.
     */
    private var idCardPhoto: CameraResult? = null
    private var facePhoto: CameraResult? = null
    /**
     * When non-null, the card-reader layout is shown and Next leads to `SummaryActivity`; when
     * null, the photo previews are used and Next leads to `VerifyCardActivity`.
     */
    private var idCardResult: IdCardResult? = null
    private var cardOcrInfo: CardOcrInfo? = null

    /**
     * Starts false and becomes true only when a success observer receives a result with `isMatch`
     * true; a null `isMatch` counts as false. It decides whether Next goes straight on or shows
     * the unverified-identity dialog.
     */
    private var isFaceMatch: Boolean = false
    /**
     * Chooses between the document preview and the ID-card preview whenever `idCardResult` is
     * null; when `idCardResult` is set it takes priority over this flag.
     */
    private var isNiti: Boolean = false
    private var isPiOffline: Boolean = false
    private var idNumberFacecogkycOcr: String = ""
    /**
     * Stays an empty list rather than null when the bundle holds no list under the barcode key, so
     * it can always be put back into a bundle.
     */
    private var barcodeList = ArrayList<ScanBarcodeResult>()

    /**
     * Observers are kept as fields so that the same instances are registered in `prepare`.
     */
    private val compareFaceSuccessObserver = Observer<MatchingFaceResult> {
        isFaceMatch = it.isMatch ?: false
    }

    /**
     * A failure only logs the message and shows the error dialog; `isFaceMatch` keeps its previous
     * value.
     */
    private val compareFaceFailureObserver = Observer<String?> {
        Timber.d("DEBUG_COMPARE_FACE: failure $it")
        showMessageDialog(
            message = getString(R.string.easyapp_pi_compare_face_error),
        )
    }

    private val compareFaceLoadingObserver = Observer<Unit?> {
        // Do Nothing
    }

    /**
     * Handles the offline variant of the comparison the same way as the online one, so whichever
     * result arrives last sets `isFaceMatch`.
     */
    private val compareFacePiOfflineSuccessObserver = Observer<MatchingFaceResult> {
        isFaceMatch = it.isMatch ?: false
    }

    private val compareFacePiOfflineFailureObserver = Observer<String?> {
        Timber.d("DEBUG_COMPARE_FACE: failure $it")
        showMessageDialog(
            message = getString(R.string.easyapp_pi_compare_face_error),
        )
    }

    private val compareFacePiOfflineLoadingObserver = Observer<Unit?> {
        // Do Nothing
    }

    /**
     * Overwrites the value read from the launch bundle once `getPiOfflineCredential` (called in
     * `setup`) delivers a result.
     */
    private val getPiOfflineCredentialObserver = Observer<Boolean> {
        isPiOffline = it
    }

    override fun setupLayoutView(): Int = R.layout.easyapp_activity_pi_compare_face

    override fun bindView() {
        // Do Nothing
    }

    /**
     * Binds both view models and registers every observer with this activity as lifecycle owner,
     * so callbacks arrive only while it is at least started. It then wires the title bar, the
     * buttons and the dialog listener.
     */
    override fun prepare() {
        compareFaceViewModel = bindViewModel(
            CompareFaceViewModel::class.java,
            compareFaceViewModelFactory
        )

        cardOcrViewModel = bindViewModel(
            CardOcrViewModel::class.java,
            cardOcrViewModelFactory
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

        findViewById<TitlebarView>(R.id.easyapp_activity_pi_compare_title_bar_view).apply {
            // Home clears this task's activities and restarts `MainActivity`; back and retake both
            // go one screen back.
            setOnHomeClick { goToMainActivity() }
            setOnBackClick { onBackPressed() }
        }

        findViewById<Button>(R.id.easyapp_activity_pi_compare_button_retake_photo).setOnClickListener {
             onBackPressed()
        }

        // The order matters: both previews are captured and their file references stored before
        // `validateMatchingFace` may call `goToNextScreen`, which puts `idCardPhoto` and
        // `facePhoto` into the outgoing bundle.
        findViewById<Button>(R.id.easyapp_activity_pi_compare_button_next).setOnClickListener {
            updateIdCardResult()
            updateFaceResult()
            validateMatchingFace()
        }

        // Only a confirm carrying `DIALOG_BYPASS_UNVERIFIED_CONFIRMATION` moves on. Closing the
        // dialog leaves the user on this screen, so they can retake the photo or press Next again.
        val unverifiedIdentityDialogListener = object : UnverifiedIdentityDialogListener {
            override fun onConfirmClick(pin: String?, key: String?, data: Bundle?) {
                if (key == DIALOG_BYPASS_UNVERIFIED_CONFIRMATION) {
                    goToNextScreen()
                }
            }

            override fun onCloseClick(key: String?, data: Bundle?) {
                // Do nothing
            }
        }

        dialogViewModel.unverifiedIdentity.observe(
            this,
            unverifiedIdentityDialogListener
        )
    }

    override fun initialize() {
        // Do Nothing
    }

    /**
     * Reads the launch arguments. `isFaceMatch` is not read here, so a fresh launch always starts
     * unmatched. A missing ID number becomes "", and a missing barcode list becomes empty.
     */
    override fun restoreArgument(bundle: Bundle) {
        idCardPhoto = bundle.getParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo")
        facePhoto = bundle.getParcelable("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo")
        idCardResult = bundle.getParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info")
        isNiti = bundle.getBoolean("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.is_niti")
        idNumberFacecogkycOcr = bundle.getString("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr", "")
        cardOcrInfo = bundle.getParcelable("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr")
        isPiOffline = bundle.getBoolean(EXTRA_IS_PI_OFFLINE)
        barcodeList =
            bundle.getParcelableArrayList("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result") ?: arrayListOf()
    }

    override fun restore() {
        // Do Nothing
    }

    /**
     * Mirrors `restoreArgument` and additionally restores `isFaceMatch`, so a match received
     * before a configuration change is not lost.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.run {
            idCardPhoto = getParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo")
            facePhoto = getParcelable("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo")
            idCardResult = getParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info")
            isFaceMatch = getBoolean(EXTRA_IS_FACE_MATCH)
            isNiti = getBoolean("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.is_niti")
            idNumberFacecogkycOcr = getString("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr", "")
            cardOcrInfo = getParcelable("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr")
            isPiOffline = getBoolean(EXTRA_IS_PI_OFFLINE)
            barcodeList =
                getParcelableArrayList("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result") ?: arrayListOf()
        }
    }

    /**
     * Requests the offline credential and then renders the previews. The visibility step picks
     * which container is shown before the photo and reader data are drawn into it.
     */
    override fun setup() {
        mainViewModel.getPiOfflineCredential()
        updatePreviewIdCardVisibility()
        updateIdCardPhoto()
        updateFacePhoto()
        setupIdCardFromReader()
    }

    /**
     * Writes the same keys that `restoreInstanceState` reads, including `isFaceMatch`; any key
     * added to one must be added to the other.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo", idCardPhoto)
        outState.putParcelable("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo", facePhoto)
        outState.putParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info", idCardResult)
        outState.putBoolean(EXTRA_IS_FACE_MATCH, isFaceMatch)
        outState.putBoolean("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.is_niti", isNiti)
        outState.putString("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr", idNumberFacecogkycOcr)
        outState.putBoolean(EXTRA_IS_PI_OFFLINE, isPiOffline)
        outState.putParcelable("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr", cardOcrInfo)
        outState.putParcelableArrayList("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result", barcodeList)
    }

    /**
     * Exactly one of the three containers is visible. Priority is card-reader result, then
     * `isNiti`, then the plain ID card, and `updateIdCardResult` captures from the matching view
     * in the same priority order.
     */
    private fun updatePreviewIdCardVisibility() {
        if (idCardResult != null) {
            findViewById<FrameLayout>(R.id.easyapp_activity_pi_compare_layout_id_card_container).visibility = View.GONE
            findViewById<FrameLayout>(R.id.easyapp_activity_pi_compare_layout_id_card_info_container).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.easyapp_activity_pi_compare_layout_id_document_container).visibility = View.GONE
        } else if (isNiti) {
            findViewById<FrameLayout>(R.id.easyapp_activity_pi_compare_layout_id_card_container).visibility = View.GONE
            findViewById<FrameLayout>(R.id.easyapp_activity_pi_compare_layout_id_card_info_container).visibility = View.GONE
            findViewById<FrameLayout>(R.id.easyapp_activity_pi_compare_layout_id_document_container).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.easyapp_activity_pi_compare_layout_id_card_container).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.easyapp_activity_pi_compare_layout_id_card_info_container).visibility = View.GONE
            findViewById<FrameLayout>(R.id.easyapp_activity_pi_compare_layout_id_document_container).visibility = View.GONE
        }
    }

    /**
     * Does nothing unless card-reader data is present. It fills the card-info layout with the
     * stored portrait, the address, the masked names, the masked birth date, the issue date and
     * the masked ID number.
     */
    private fun setupIdCardFromReader() {
        idCardResult?.let {
            // Trimming removes the joining space when one name part is empty; for example, "" and
            // "Smith" give "Smith" before masking.
            val englishFullName = "${it.englishFirstName} ${it.englishLastName}".trim().maskFullName()
            val thaiFullName = "${it.thaiFirstName} ${it.thaiLastName}".trim().maskFullName()

            // A blank `photoFileName` becomes "" before the storage lookup.
            Glide.with(this)
                .load(storageUtility.getBitmapFromInternalStorage(it.photoFileName.orEmpty()))
                .into(findViewById<ImageView>(R.id.easyapp_activity_pi_compare_card_id_image_view_card_reader_photo))

            findViewById<TextView>(R.id.easyapp_activity_pi_compare_card_id_text_view_card_reader_address)
                .text = addressUtility.getFullAddressText(it)

            // The masking step runs only when formatting yields a value; otherwise the text view
            // receives null.
            findViewById<TextView>(R.id.easyapp_activity_pi_compare_card_id_text_view_card_reader_birth_date).text =
                it.birthDate.formatDateFromCard("dd-MM-yyyy")?.maskBirthDate()

            findViewById<TextView>(R.id.easyapp_activity_pi_compare_card_id_text_view_card_reader_date_of_issue).text =
                it.issueDate.formatDateFromCard("dd-MM-yyyy")

            findViewById<TextView>(R.id.easyapp_activity_pi_compare_card_id_text_view_card_reader_english_full_name).text =
                englishFullName

            findViewById<TextView>(R.id.easyapp_activity_pi_compare_card_id_text_view_card_reader_id_card).text =
                it.docId?.maskIdCard()

            findViewById<TextView>(R.id.easyapp_activity_pi_compare_card_id_text_view_card_reader_thai_full_name).text =
                thaiFullName
        }
    }

    /**
     * Decodes the stored file, applying its saved orientation, and loads it into the document
     * image view when `isNiti` is true, otherwise into the ID-card image view. This matches the
     * container made visible by `updatePreviewIdCardVisibility` when no reader result exists.
     */
    private fun updateIdCardPhoto() {
        idCardPhoto?.let {
            val byteArray = storageUtility.getByteArrayFromInternalStorage(it.filename.orEmpty())
            val bitmap = bitmapUtility.convertToBitmap(byteArray, it.orientation)

            if (isNiti) {
                Glide.with(this)
                    .load(bitmap)
                    .into(findViewById<ImageView>(R.id.easyapp_activity_pi_compare_layout_image_view_id_document))
            } else {
                Glide.with(this)
                    .load(bitmap)
                    .into(findViewById<DynamicImageView>(R.id.easyapp_activity_pi_compare_layout_image_view_id_card))
            }
        }
    }

    /**
     * Portrait images are cropped to their middle three fifths. For example, a bitmap 1000 pixels
     * high keeps rows from y=200 with height 600, that is rows 200 to 799; landscape or square
     * images are shown uncropped.
     */
    private fun updateFacePhoto() {
        facePhoto?.let {
            val byteArray = storageUtility.getByteArrayFromInternalStorage(it.filename.orEmpty())
            var bitmap = bitmapUtility.convertToBitmap(byteArray, it.orientation)

            if (bitmap.height > bitmap.width) {
                bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.height / 5,
                    bitmap.width,
                    bitmap.height / 5 * 3
                )
            }

            Glide.with(this)
                .load(bitmap)
                .into(findViewById<DynamicImageView>(R.id.easyapp_activity_pi_compare_image_view_face_photo))
        }
    }

    /**
     * Replaces `idCardPhoto` with a screenshot of whichever preview is visible, saved under the
     * name "kyc_id_card_photo". The stored file then shows exactly what the user saw, including
     * masking and cropping. `drawToBitmap` throws if the view has not been laid out, so each
     * branch captures immediately only when layout is complete. Otherwise it defers the capture to
     * the next layout pass.
     */
    private fun updateIdCardResult() {
        if (idCardResult != null) {
            // Captures the layout with the "no water mark" id, which is not the container toggled
            // in `updatePreviewIdCardVisibility`.
            val idCardPreview = findViewById<LinearLayout>(R.id.easyapp_activity_pi_compare_layout_id_card_info_container_no_water_mark)
            if(ViewCompat.isLaidOut(idCardPreview) && !idCardPreview.isLayoutRequested){
                val idCardReaderCard =
                    findViewById<LinearLayout>(R.id.easyapp_activity_pi_compare_layout_id_card_info_container_no_water_mark).drawToBitmap()

                val idCardPhotoFilename =
                    storageUtility.saveBitmapToInternalStorage(idCardReaderCard, "kyc_id_card_photo")

                // Orientation is 0 because the bitmap is taken from the view as drawn, so no
                // further rotation should be applied when it is decoded.
                idCardPhoto = CameraResult(
                    filename = idCardPhotoFilename,
                    orientation = 0
                )
            }else {
                // One-shot listener: it removes itself first so the capture and save run once, not
                // on every later layout change.
                idCardPreview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        val idCardReaderCard =
                            findViewById<LinearLayout>(R.id.easyapp_activity_pi_compare_layout_id_card_info_container_no_water_mark).drawToBitmap()
                        val idCardPhotoFilename =
                            storageUtility.saveBitmapToInternalStorage(idCardReaderCard, "kyc_id_card_photo")

                        idCardPhoto = CameraResult(
                            filename = idCardPhotoFilename,
                            orientation = 0
                        )

                    }

                })
            }
        } else if (isNiti) {
            // Document branch, used when there is no reader result and `isNiti` is true; it
            // captures the document image view.
            val idCardPreview = findViewById<ImageView>(R.id.easyapp_activity_pi_compare_layout_image_view_id_document)
            if(ViewCompat.isLaidOut(idCardPreview) && !idCardPreview.isLayoutRequested){
                val idCardScreenshot =
                    findViewById<ImageView>(R.id.easyapp_activity_pi_compare_layout_image_view_id_document).drawToBitmap()
                val idCardPhotoFilename =
                    storageUtility.saveBitmapToInternalStorage(idCardScreenshot, "kyc_id_card_photo")

                idCardPhoto = CameraResult(
                    filename = idCardPhotoFilename,
                    orientation = 0
                )
            }else {
                idCardPreview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        val idCardScreenshot =
                            findViewById<ImageView>(R.id.easyapp_activity_pi_compare_layout_image_view_id_document).drawToBitmap()
                        val idCardPhotoFilename =
                            storageUtility.saveBitmapToInternalStorage(idCardScreenshot, "kyc_id_card_photo")

                        idCardPhoto = CameraResult(
                            filename = idCardPhotoFilename,
                            orientation = 0
                        )
                    }
                })
            }
        } else {
            // Plain ID-card branch, used when there is neither a reader result nor `isNiti`.
            val idCardPreview = findViewById<DynamicImageView>(R.id.easyapp_activity_pi_compare_layout_image_view_id_card)
            if(ViewCompat.isLaidOut(idCardPreview) && !idCardPreview.isLayoutRequested){
                val idCardScreenshot =
                    findViewById<DynamicImageView>(R.id.easyapp_activity_pi_compare_layout_image_view_id_card).drawToBitmap()
                val idCardPhotoFilename =
                    storageUtility.saveBitmapToInternalStorage(idCardScreenshot, "kyc_id_card_photo")

                idCardPhoto = CameraResult(
                    filename = idCardPhotoFilename,
                    orientation = 0
                )
            }else {
                idCardPreview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        val idCardScreenshot =
                            findViewById<DynamicImageView>(R.id.easyapp_activity_pi_compare_layout_image_view_id_card).drawToBitmap()
                        val idCardPhotoFilename =
                            storageUtility.saveBitmapToInternalStorage(idCardScreenshot, "kyc_id_card_photo")

                        idCardPhoto = CameraResult(
                            filename = idCardPhotoFilename,
                            orientation = 0
                        )
                    }

                })
            }
        }
    }

    /**
     * Same capture pattern as `updateIdCardResult`, applied to the cropped face preview and saved
     * as "kyc_face_photo". The local `facePhoto` shadows the field, so the field is assigned
     * through `this` or the outer-class label.
     */
    private fun updateFaceResult() {
        val facePhoto = findViewById<DynamicImageView>(R.id.easyapp_activity_pi_compare_image_view_face_photo)
        if(ViewCompat.isLaidOut(facePhoto) && !facePhoto.isLayoutRequested){
            val facePhotoBitmap: Bitmap = findViewById<DynamicImageView>(
                R.id.easyapp_activity_pi_compare_image_view_face_photo
            ).drawToBitmap()
            val facePhotoFilename = storageUtility.saveBitmapToInternalStorage(facePhotoBitmap, "kyc_face_photo")

            // Orientation 0, since the screenshot is already in display orientation.
            this.facePhoto = CameraResult(
                filename = facePhotoFilename,
                orientation = 0
            )
        }else {
            facePhoto.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        leftLayout: Int,
                        topLayout: Int,
                        rightLayout: Int,
                        bottomLayout: Int,
                        leftLayoutOld: Int,
                        topLayoutOld: Int,
                        rightLayoutOld: Int,
                        bottomLayoutOld: Int
                    ) {
                        view?.removeOnLayoutChangeListener(this)

                        val facePhotoBitmap: Bitmap = findViewById<DynamicImageView>(
                            R.id.easyapp_activity_pi_compare_image_view_face_photo
                        ).drawToBitmap()
                        val facePhotoFilename =
                            storageUtility.saveBitmapToInternalStorage(
                                facePhotoBitmap,
                                "kyc_face_photo"
                            )

                        // The qualified name is needed inside the anonymous listener to reach the
                        // activity's field rather than the local view.
                        this@CompareFaceActivity.facePhoto = CameraResult(
                            filename = facePhotoFilename,
                            orientation = 0
                        )
                    }
                }
            )
        }
    }

    /**
     * A match goes straight to the next screen. Anything else, including a comparison that never
     * returned or failed, shows the dialog, whose confirm path also ends in `goToNextScreen`.
     */
    private fun validateMatchingFace() {
        if (isFaceMatch) {
            goToNextScreen()
        } else {
            showUnverifiedIdentity()
        }
    }

    /**
     * Starts from a copy of all launch extras so that keys this screen does not handle are passed
     * through. The values set after `putAll` replace any launch value under the same key.
     */
    private fun goToNextScreen() {
        val bundle = Bundle()

        // When the launch intent carries no extras, nothing is added here, and the next screen is
        // started with an empty bundle.
        intent?.extras?.let {
            bundle.putAll(it)
            bundle.putBoolean(EXTRA_IS_FACE_MATCH, isFaceMatch)
            bundle.putParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo", idCardPhoto)
            bundle.putParcelable("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo", facePhoto)
            bundle.putParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info", idCardResult)
            bundle.putString("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr", idNumberFacecogkycOcr)
            bundle.putParcelable("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr", cardOcrInfo)
            bundle.putParcelableArrayList("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result", barcodeList)
        }

        // The destination depends only on whether card-reader data exists, not on the match
        // result.
        if (idCardResult != null) {
            startActivity(Intent(this, SummaryActivity::class.java).apply { putExtras(bundle) })
        } else {
            startActivity(Intent(this, VerifyCardActivity::class.java).apply { putExtras(bundle) })
        }
    }

    /**
     * `finishAffinity` finishes this activity and every activity below it with the same affinity
     * in the task, so back from `MainActivity` does not return into this flow.
     */
    private fun goToMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finishAffinity()
    }

    /**
     * The dialog's result comes back through the listener registered on
     * `dialogViewModel.unverifiedIdentity` in `prepare`, matched by this key.
     */
    private fun showUnverifiedIdentity() {
        DialogManager.showUnverifiedIdentityDialog(
            "1234567890",
            DIALOG_BYPASS_UNVERIFIED_CONFIRMATION,
            fragmentManager = supportFragmentManager
        )
    }

    companion object {
        /**
         * Bundle key for the match result, used both in saved state and in the bundle passed to
         * the next screen.
         */
        const val EXTRA_IS_FACE_MATCH =
            "com.cylatra.easyapp.android.ui.pi.confirm.is_face_match"

        const val DIALOG_BYPASS_UNVERIFIED_CONFIRMATION =
            "com.cylatra.easyapp.android.ui.pi.confirm.dialog.bypass_unverified_confirmation"

        /**
         * This key is read from both the launch arguments and saved state, but `goToNextScreen`
         * does not write it explicitly; it travels only through the copied launch extras.
         */
        const val EXTRA_IS_PI_OFFLINE =
            "com.cylatra.easyapp.android.ui.main.main.is_pi_offline"
    }
}
