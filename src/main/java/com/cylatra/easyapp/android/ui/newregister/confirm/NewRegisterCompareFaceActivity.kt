/*
 * Shows the ID card (either a camera image or data read from a card reader) beside the captured
 * face photo. When Next is pressed, it snapshots both preview containers to internal storage, then
 * shrinks, Base64-encodes and sends the images to CompareFaceViewModel for matching. Arguments
 * arrive through restoreArgument or restoreInstanceState and are written back by saveInstanceState
 * under the same keys; setup then fills the previews from them. Whether idCardResult is null
 * decides which container is shown, which one is captured, which card bitmap is sent and where the
 * document id comes from. A match opens NewRegisterScanSimBarcodeActivity with the pass flag true,
 * and confirming the mismatch dialog opens it with false.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogManager
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.extension.formatDateFromCard
import com.cylatra.easyapp.android.extension.maskBirthDate
import com.cylatra.easyapp.android.extension.maskFullName
import com.cylatra.easyapp.android.extension.maskIdCard
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.newregister.barcode.NewRegisterScanSimBarcodeActivity
import com.cylatra.easyapp.android.ui.pi.confirm.CompareFaceViewModel
import com.cylatra.easyapp.android.ui.pi.confirm.dialog.UnverifiedIdentityDialogListener
import com.cylatra.easyapp.android.util.AddressUtility
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.pi.compareface.MatchingFaceResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo

import kotlinx.android.synthetic.main.easyapp_activity_new_register_compare_face.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewRegisterCompareFaceActivity :
    EasyAppActivity() {

    /**
     * Camera capture of the card. Read for the preview, replaced by a snapshot of the visible card
     * container when Next is pressed, and forwarded to the next screen.
     */
    private var idCardImage: CameraResult? = null
    /**
     * Face capture. Read for the preview, replaced by a snapshot of the face container on Next,
     * and forwarded to the next screen.
     */
    private var faceImage: CameraResult? = null
    /**
     * Card-reader data. When non-null, the info panel replaces the camera card image, and its
     * photoFileName and docId are what callCompareFaceService sends.
     */
    private var idCardResult: IdCardResult? = null
    /**
     * Set by getUserInfoSuccessObserver after setup calls getUserInfo(false).
     */
    private var userInfo: UserInfo? = null
    /**
     * Base64 text of the resized card bitmap, rebuilt on each callCompareFaceService call.
     */
    private var resizedCardImage: String? = ""
    private var resizedFaceImage: String? = ""
    /**
     * Document id used when idCardResult has no non-empty docId.
     */
    private var cardId: String? = null
    /**
     * Carried through unchanged to the next screen under the same key used in restoreArgument.
     */
    private var birthday: String? = null
    private val compareFaceViewModel: CompareFaceViewModel by viewModel()
    private val dialogViewModel: DialogViewModel by viewModel()
    private val authViewModel: AuthViewModel by viewModel()
    private val storageUtility: StorageUtility by inject()
    private val bitmapUtility: BitmapUtility by inject()
    private val addressUtility: AddressUtility by inject()

    /**
     * Observers are bound to this activity's lifecycle, so LiveData only delivers results while
     * the activity is started and drops them after it is destroyed.
     */
    override fun prepare() {
        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)

        compareFaceViewModel.compareFaceSuccess.observe(this, compareFaceSuccessObserver)
        compareFaceViewModel.compareFaceFailure.observe(this, compareFaceFailureObserver)
        compareFaceViewModel.compareFaceLoading.observe(this, compareFaceLoadingObserver)

        easyapp_activity_new_register_compare_face_title_bar_view
            .setOnBackClick {
                onBackPressed()
            }
        easyapp_activity_new_register_compare_face_title_bar_view
            .setOnHomeClick {
                goToMainActivity()
            }
        easyapp_activity_new_register_compare_face_title_bar_view
            .showHomeButton(true)

        easyapp_activity_new_register_compare_face_button_retake_photo
            .setOnClickListener {
                onBackPressed()
            }
        // The two update steps run before the service call. When the containers are already laid
        // out, the snapshots are saved synchronously, so callCompareFaceService reads the new
        // files.
        easyapp_activity_new_register_compare_face_button_next
            .setOnClickListener {
                updateIdCardResult()
                updateFaceResult()
                callCompareFaceService()
            }
        // Confirming the unverified-identity dialog still continues registration, but marks the
        // face comparison as not passed. Closing it leaves the user here.
        dialogViewModel.unverifiedIdentity
            .observe(this, object : UnverifiedIdentityDialogListener {
                override fun onConfirmClick(pin: String?, key: String?, data: Bundle?) {
                    goToScanBarcodeScreen(isPassCompareFace = false)
                }
                override fun onCloseClick(key: String?, data: Bundle?) {}
            })
    }

    /**
     * Reads the launch extras. The keys match those in saveInstanceState and
     * goToScanBarcodeScreen, so values survive recreation and are forwarded.
     */
    override fun restoreArgument(bundle: Bundle) {
        idCardImage = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image")
        faceImage = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image")
        idCardResult = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result")
        cardId = bundle.getString("com.cylatra.easyapp.android.constant.confirm.card_id")
        birthday = bundle.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        idCardImage = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image")
        faceImage = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image")
        idCardResult = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result")
        cardId = savedInstanceState.getString("com.cylatra.easyapp.android.constant.confirm.card_id")
        birthday = savedInstanceState.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }

    /**
     * Visibility is set first so the correct container is shown before the previews are filled.
     * The user info request runs last, and its result lands in userInfo.
     */
    override fun setup() {
        updatePreviewIdCardVisibility()
        updateIdCardPhoto()
        updateFacePhoto()
        setupIdCardFromReader()
        authViewModel.getUserInfo(false)
    }

    override fun setupLayoutView(): Int = R.layout.easyapp_activity_new_register_compare_face

    override fun initialize() {}

    override fun bindView() {}

    override fun restore() {}

    /**
     * Saves the same five values under the same keys restoreInstanceState reads. userInfo and the
     * Base64 strings are not saved and are rebuilt later.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image", idCardImage)
        outState.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image", faceImage)
        outState.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result", idCardResult)
        outState.putString("com.cylatra.easyapp.android.constant.confirm.card_id", cardId)
        outState.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
    }

    /**
     * Builds the request from stored files, not from views. With card-reader data, the card bitmap
     * is the reader photo; otherwise it is the camera card file. A missing filename becomes an
     * empty string. The face bitmap is rotated by its stored orientation (0 when faceImage is
     * null). Both bitmaps are then resized with a size argument of 350 and Base64-encoded.
     */
    private fun callCompareFaceService() {
        val cardBitmap: Bitmap = when (idCardResult != null) {
            true -> storageUtility.getBitmapFromInternalStorage(idCardResult?.photoFileName ?: "")
            false -> storageUtility.getBitmapFromInternalStorage(idCardImage?.filename ?: "")
        }
        val faceBitmap: Bitmap = storageUtility
            .getBitmapFromInternalStorage(faceImage?.filename ?: "")
        val cameraFaceBitmap = bitmapUtility.rotate(faceBitmap, faceImage?.orientation ?: 0)

        val resizeCardBitmap = bitmapUtility.resize(cardBitmap, 350)
        val resizeFaceBitmap = bitmapUtility.resize(cameraFaceBitmap, 350)

        resizedCardImage = bitmapUtility.convertToBase64(resizeCardBitmap)
        resizedFaceImage = bitmapUtility.convertToBase64(resizeFaceBitmap)

        // The document id is the card reader's docId when present and non-empty; otherwise it is
        // cardId, with an empty cardId sent as an empty string.
        compareFaceViewModel.compareFace(
            resizedCardImage,
            resizedFaceImage,
            if (idCardResult?.docId.isNullOrEmpty()) {
                if (cardId!!.isEmpty()) "" else cardId
            } else idCardResult?.docId
        )
    }

    /**
     * Exactly one of the two card containers is visible: the camera image container without reader
     * data, or the info panel with it.
     */
    private fun updatePreviewIdCardVisibility() {
        when (idCardResult != null) {
            true -> {
                easyapp_activity_new_register_compare_face_layout_id_card_container.isVisible =
                    false
                easyapp_activity_new_register_compare_face_layout_id_card_info_container.isVisible =
                    true
            }
            false -> {
                easyapp_activity_new_register_compare_face_layout_id_card_container.isVisible = true
                easyapp_activity_new_register_compare_face_layout_id_card_info_container.isVisible =
                    false
            }
        }
    }

    /**
     * Decodes the stored bytes with the saved orientation and loads the bitmap through Glide.
     * Nothing is shown when idCardImage is null.
     */
    private fun updateIdCardPhoto() {
        idCardImage?.let {
            val data = storageUtility
                .getByteArrayFromInternalStorage(it.filename ?: "")
            val bitmap = bitmapUtility.convertToBitmap(data, it.orientation)
            Glide.with(this).load(bitmap)
                .into(easyapp_activity_new_register_compare_face_layout_image_view_id_card)
        }
    }

    private fun updateFacePhoto() {
        faceImage?.let {
            val data = storageUtility
                .getByteArrayFromInternalStorage(it.filename ?: "")
            var bitmap = bitmapUtility.convertToBitmap(data, it.orientation)
            // Portrait photo: keep only the middle three fifths around the face
            if (bitmap.height > bitmap.width) {
                // For a 1000x2000 bitmap, y = 2000/5 = 400 and height = 400*3 = 1200, so rows 400
                // to 1599 are kept. Division happens before multiplying, so the crop never runs
                // past the bottom edge.
                bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.height / 5,
                    bitmap.width,
                    bitmap.height / 5 * 3
                )
            }
            Glide.with(this).load(bitmap)
                .into(easyapp_activity_new_register_compare_face_image_view_face_photo)
        }
    }

    /**
     * Snapshots whichever card container is visible (the info panel with reader data, the image
     * container without it). It saves the snapshot as kyc_id_card_photo and points idCardImage at
     * the new file with orientation 0.
     */
    private fun updateIdCardResult() {
        if (idCardResult != null) {
            // drawToBitmap needs a laid-out view. If the container has not been laid out or has a
            // layout pending, the capture is deferred to the next layout change.
            if (ViewCompat.isLaidOut(easyapp_activity_new_register_compare_face_layout_id_card_info_container) &&
                !easyapp_activity_new_register_compare_face_layout_id_card_info_container.isLayoutRequested
            ) {
                val bitmap =
                    easyapp_activity_new_register_compare_face_layout_id_card_info_container.drawToBitmap()
                val filename = storageUtility.saveBitmapToInternalStorage(
                    bitmap,
                    "kyc_id_card_photo"
                )
                idCardImage = CameraResult(filename, 0)
            } else {
                easyapp_activity_new_register_compare_face_layout_id_card_info_container.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself first, so the snapshot is taken once
                            // rather than on every later layout pass.
                            v.removeOnLayoutChangeListener(this)
                            val bitmap =
                                easyapp_activity_new_register_compare_face_layout_id_card_info_container.drawToBitmap()
                            val filename = storageUtility.saveBitmapToInternalStorage(
                                bitmap,
                                "kyc_id_card_photo"
                            )
                            idCardImage = CameraResult(filename, 0)
                        }
                    }
                )
            }
        } else {
            // Same capture as the branch above, applied to the camera card image container.
            if (ViewCompat.isLaidOut(easyapp_activity_new_register_compare_face_layout_id_card_container) &&
                !easyapp_activity_new_register_compare_face_layout_id_card_container.isLayoutRequested
            ) {
                val bitmap =
                    easyapp_activity_new_register_compare_face_layout_id_card_container.drawToBitmap()
                val filename = storageUtility.saveBitmapToInternalStorage(
                    bitmap,
                    "kyc_id_card_photo"
                )
                idCardImage = CameraResult(filename, 0)
            } else {
                easyapp_activity_new_register_compare_face_layout_id_card_container.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            val bitmap =
                                easyapp_activity_new_register_compare_face_layout_id_card_container.drawToBitmap()
                            val filename = storageUtility.saveBitmapToInternalStorage(
                                bitmap,
                                "kyc_id_card_photo"
                            )
                            idCardImage = CameraResult(filename, 0)
                        }
                    }
                )
            }
        }
    }

    /**
     * Face counterpart of updateIdCardResult. It snapshots the face container, which shows the
     * cropped preview, as kyc_face_photo, either at once or on the next layout pass.
     */
    private fun updateFaceResult() {
        if (ViewCompat.isLaidOut(easyapp_activity_new_register_compare_face_layout_face_photo_container) &&
            !easyapp_activity_new_register_compare_face_layout_face_photo_container.isLayoutRequested
        ) {
            val bitmap =
                easyapp_activity_new_register_compare_face_layout_face_photo_container.drawToBitmap()
            val filename =
                storageUtility.saveBitmapToInternalStorage(bitmap, "kyc_face_photo")
            // Orientation 0 here means callCompareFaceService passes 0 to rotate for this
            // snapshot.
            faceImage = CameraResult(filename, 0)
        } else {
            easyapp_activity_new_register_compare_face_layout_face_photo_container.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself so the face snapshot is saved only once.
                        v.removeOnLayoutChangeListener(this)
                        val bitmap =
                            easyapp_activity_new_register_compare_face_layout_face_photo_container.drawToBitmap()
                        val filename = storageUtility.saveBitmapToInternalStorage(
                            bitmap,
                            "kyc_face_photo"
                        )
                        faceImage = CameraResult(filename, 0)
                    }
                }
            )
        }
    }

    /**
     * Fills the card-reader info panel, and does nothing without idCardResult. First and last
     * names are joined with a space and trimmed before masking, so an empty part leaves no stray
     * space.
     */
    private fun setupIdCardFromReader() {
        idCardResult?.let { idCard ->

            val fullNameEN = idCard.englishFirstName + " " + idCard.englishLastName
            val fullNameEng = fullNameEN.trim().maskFullName()
            val fullNameTH = idCard.thaiFirstName + " " + idCard.thaiLastName
            val fullNameTH2 = fullNameTH.trim().maskFullName()

            // The reader's photo file supplies the portrait shown in the info panel. The same file
            // is also what callCompareFaceService sends as the card image.
            val cardReaderBitmap =
                storageUtility.getBitmapFromInternalStorage(idCard.photoFileName ?: "")
            Glide.with(this)
                .load(cardReaderBitmap)
                .into(easyapp_activity_new_register_compare_face_card_id_image_view_card_reader_photo)

            easyapp_activity_new_register_compare_face_card_id_text_view_card_reader_address
                .text =
                addressUtility.getFullAddressText(idCard)
            // The birth date is formatted as dd-MM-yyyy and then masked. If formatting yields
            // null, the text is set to null. The issue date below is formatted but not masked.
            easyapp_activity_new_register_compare_face_card_id_text_view_card_reader_birth_date
                .text = idCard.birthDate.formatDateFromCard("dd-MM-yyyy")?.maskBirthDate()

            easyapp_activity_new_register_compare_face_card_id_text_view_card_reader_date_of_issue
                .text =
                idCard.issueDate.formatDateFromCard("dd-MM-yyyy")

            easyapp_activity_new_register_compare_face_card_id_text_view_card_reader_english_full_name
                .text =
                fullNameEng
            // The id number is masked before display; a null docId leaves the text null.
            easyapp_activity_new_register_compare_face_card_id_text_view_card_reader_id_card
                .text =
                idCard.docId?.maskIdCard()
            easyapp_activity_new_register_compare_face_card_id_text_view_card_reader_thai_full_name
                .text =
                fullNameTH2
        }
    }

    /**
     * Copies all launch extras first, then overwrites the pass flag, both images and birthday. The
     * next screen therefore gets the snapshot files, plus any earlier extras such as the card id
     * and reader result. This activity stays on the back stack.
     */
    private fun goToScanBarcodeScreen(isPassCompareFace: Boolean) {
        val bundle = Bundle()
        intent.extras?.let {
            bundle.putAll(it)
        }
        bundle.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_pass_compare_face", isPassCompareFace)
        bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image", idCardImage)
        bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image", faceImage)
        bundle.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)

        Intent(this, NewRegisterScanSimBarcodeActivity::class.java).apply {
            putExtras(bundle)
        }.let {
            startActivity(it)
        }
    }

    /**
     * Only stores the user info. The failure and loading observers below ignore their events.
     */
    private val getUserInfoSuccessObserver = Observer<UserInfo> {
        userInfo = it
    }

    private val getUserInfoFailureObserver = Observer<String> {}

    private val getUserInfoLoadingObserver = Observer<Unit> {}

    /**
     * Dismisses the loading dialog first. A null result or null isMatch leaves the user on this
     * screen with no dialog.
     */
    private val compareFaceSuccessObserver = Observer<MatchingFaceResult> {
        dismissDialog()
        when(it?.isMatch) {
            true -> {
                goToScanBarcodeScreen(isPassCompareFace = true)
            }
            false -> {
                showUnverifiedIdentity()
            }
            else -> {}
        }
    }

    /**
     * The failure message is ignored, and the default error dialog is shown instead.
     */
    private val compareFaceFailureObserver = Observer<String> {
        dismissDialog()
        showDefaultErrorDialog()
    }

    /**
     * Shown while the comparison runs, and dismissed by either the success or the failure
     * observer.
     */
    private val compareFaceLoadingObserver = Observer<Unit> {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    /**
     * finishAffinity also finishes the registration activities below this one in the task, so Back
     * from the main screen does not return into registration.
     */
    private fun goToMainActivity() {
        Intent(this, MainActivity::class.java).let {
            startActivity(it)
            finishAffinity()
        }
    }

    /**
     * The dialog's confirm button is handled by the unverifiedIdentity observer registered in
     * prepare.
     */
    private fun showUnverifiedIdentity() {
        DialogManager.showUnverifiedIdentityDialog(
            pin = "1234567890",
            key = "com.cylatra.easyapp.android.ui.pi.confirm.dialog.bypass_unverified_confirmation",
            fragmentManager = supportFragmentManager
        )
    }
}
