/*
 * Shows the final summary of a prepaid SIM registration and submits it, either online or through
 * the offline path. The summary covers the captured ID card and face photos, the SIM number and
 * the mobile number. setup asks MainViewModel whether the offline credential applies, and the
 * observer for that answer starts one of two chains of view-model calls. Each result arrives
 * through a LiveData observer registered in prepare, which either starts the next call or ends in
 * showSuccessUi or showErrorUi. The activation buttons stay disabled until showSuccessUi enables
 * them, and a tap builds the request from the fields gathered along the way. Result dialogs carry
 * keys from the companion object, and the two dialog listeners route their button taps by those
 * keys.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogManager
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialogListener
import com.cylatra.easyapp.android.extension.convertFirstTwoNumbersMobileNumber
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.main.MainViewModel
import com.cylatra.easyapp.android.ui.pi.barcode.ScanSimBarcodeActivity
import com.cylatra.easyapp.android.ui.pi.confirm.dialog.ActivateNowDialogListener
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.RequestConverter
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.rest.location.Province
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentifyactivation.ActivateRequestData
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.pi.offline.InquiryNumberResult
import com.cylatra.easyapp.android.vo.ui.pi.offline.InquirySimResult
import com.cylatra.easyapp.android.vo.ui.pi.offline.PrepaidIdentifyOfflineResult
import com.cylatra.easyapp.android.vo.ui.pi.prepaididentity.PrepaidIdentifyResult
import com.cylatra.easyapp.android.vo.ui.pi.simprofile.SimStatusResult
import com.cylatra.easyapp.android.vo.ui.pi.simtype.SimTypeResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import kotlinx.android.synthetic.main.easyapp_activity_pi_summary.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * All screen state lives in the private fields below. They are filled from the launch bundle in
 * restoreArgument, from saved state in restoreInstanceState, and from observer results.
 * saveInstanceState writes them back under the same keys.
 */
class SummaryActivity : EasyAppActivity() {

    /**
     * All five view models come from Koin's viewModel delegate, and prepare observes their
     * LiveData streams with this activity as lifecycle owner.
     */
    private val authViewModel: AuthViewModel by viewModel()
    private val summaryViewModel: SummaryViewModel by viewModel()
    private val dialogViewModel: DialogViewModel by viewModel()
    private val mainViewModel: MainViewModel by viewModel()
    private val verifyIdCardViewModel: VerifyIdCardViewModel by viewModel()

    /**
     * Helpers for reading stored image files, for turning bytes into bitmaps or Base64, and for
     * building the request criteria from the card result.
     */
    private val bitmapUtility: BitmapUtility by inject()
    private val storageUtility: StorageUtility by inject()
    private val requestConverter: RequestConverter by inject()

    /**
     * Scanned SIM barcodes. The last entry's text is the SIM serial for the profile and inquiry
     * calls and the offline extraCode. The first entry supplies the displayed SIM number and the
     * barcode image, so with a single scan both roles use the same entry.
     */
    private var barcodeList = ArrayList<ScanBarcodeResult>()
    private var idCardPhoto: CameraResult? = null
    private var facePhoto: CameraResult? = null
    private var idCardResult: IdCardResult? = null
    private var cardId: String? = null
    private var cardType: String? = null
    /**
     * Set only by the online SIM profile result or by restored state. Its mobileNumber and
     * phoenixFlag drive the online request and the activate-now dialogs.
     */
    private var simStatusResult: SimStatusResult? = null
    /**
     * Null until the zip code query succeeds. It stays null when there is no card-reader result,
     * because the province and zip lookups are then skipped.
     */
    private var zipCode: String? = null
    /**
     * Empty string until a user info result arrives. It is sent as locationCode in both the online
     * and the offline request.
     */
    private var locationCode: String = ""
    /**
     * Set by the button handlers just before a request is built. It selects the request's
     * activation fields and which result dialog appears.
     */
    private var isActivateNow: Boolean = false
    private var isFaceMatch: Boolean = false
    /**
     * The value read from the launch bundle is only a starting value. The credential observer
     * overwrites it, and that decides which flow runs.
     */
    private var isPiOffline: Boolean = false
    private var userInfo: UserInfo? = null
    /**
     * These three fields are filled by checkVerifyInquirySim from the inquiry-sim result in the
     * offline flow, and the offline request sends mobileNumber and currentProfileSystem.
     */
    private var simStatusInquirySim: String? = null
    private var mobileNumber: String? = null
    private var currentProfileSystem: String? = null

    override fun bindView() {

    }

    override fun restore() {

    }

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_pi_summary
    }

    /**
     * Unlike the other fields, the barcode list comes from SummaryViewModel rather than the
     * bundle, with an empty list as fallback. onActivityResult also calls this with the scanner's
     * returned extras. Fields not read here (sim status, zip code, location code, user info,
     * activate-now flag) keep whatever value they already had.
     */
    override fun restoreArgument(bundle: Bundle) {
        barcodeList = summaryViewModel.getSimBarcode() ?: arrayListOf()
        bundle.also {
            idCardPhoto = it.getParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo")
            facePhoto = it.getParcelable("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo")
            idCardResult = it.getParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info")
            cardId = it.getString("com.cylatra.easyapp.android.ui.pi.confirm.card_id")
            cardType = it.getString("com.cylatra.easyapp.android.ui.pi.confirm.card_type_string")
            isFaceMatch = it.getBoolean("com.cylatra.easyapp.android.ui.pi.confirm.is_face_match")
            isPiOffline = it.getBoolean(EXTRA_IS_PI_OFFLINE)
            simStatusInquirySim = it.getString(EXTRA_SIM_STATUS_INQUIRY_SIM)
            mobileNumber = it.getString(EXTRA_SIM_MOBILE_NUMBER)
            currentProfileSystem = it.getString(EXTRA_CURRENT_PROFILE_SYSTEM)
        }
    }

    /**
     * Every key written here is read back in restoreInstanceState, so a new field needs an entry
     * in both methods under one key.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.also {
            it.putParcelableArrayList("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result", barcodeList)
            it.putParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo", idCardPhoto)
            it.putParcelable("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo", facePhoto)
            it.putParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info", idCardResult)
            it.putString("com.cylatra.easyapp.android.ui.pi.confirm.card_id", cardId)
            it.putString("com.cylatra.easyapp.android.ui.pi.confirm.card_type_string", cardType)
            it.putParcelable(EXTRA_SIM_STATUS_RESULT, simStatusResult)
            it.putString(EXTRA_ZIP_CODE, zipCode)
            it.putString(EXTRA_LOCATION_CODE, locationCode)
            it.putBoolean(EXTRA_IS_ACTIVATE_NOW, isActivateNow)
            it.putBoolean("com.cylatra.easyapp.android.ui.pi.confirm.is_face_match", isFaceMatch)
            it.putBoolean(EXTRA_IS_PI_OFFLINE, isPiOffline)
            it.putString(EXTRA_SIM_STATUS_INQUIRY_SIM, simStatusInquirySim)
            it.putString(EXTRA_SIM_MOBILE_NUMBER, mobileNumber)
            it.putString(EXTRA_CURRENT_PROFILE_SYSTEM, currentProfileSystem)
            it.putParcelable(EXTRA_USER_INFO, userInfo)
        }
    }

    /**
     * Restores the whole screen state, including values the launch bundle does not carry, such as
     * the sim status result, zip code and user info. A missing barcode list or location code falls
     * back to an empty value.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.also {
            barcodeList = it.getParcelableArrayList("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result") ?: arrayListOf()
            idCardPhoto = it.getParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo")
            facePhoto = it.getParcelable("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo")
            idCardResult = it.getParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info")
            cardId = it.getString("com.cylatra.easyapp.android.ui.pi.confirm.card_id")
            cardType = it.getString("com.cylatra.easyapp.android.ui.pi.confirm.card_type_string")
            simStatusResult = it.getParcelable(EXTRA_SIM_STATUS_RESULT)
            zipCode = it.getString(EXTRA_ZIP_CODE)
            locationCode = it.getString(EXTRA_LOCATION_CODE) ?: ""
            isActivateNow = it.getBoolean(EXTRA_IS_ACTIVATE_NOW)
            isFaceMatch = it.getBoolean("com.cylatra.easyapp.android.ui.pi.confirm.is_face_match")
            isPiOffline = it.getBoolean(EXTRA_IS_PI_OFFLINE)
            simStatusInquirySim = it.getString(EXTRA_SIM_STATUS_INQUIRY_SIM)
            mobileNumber = it.getString(EXTRA_SIM_MOBILE_NUMBER)
            currentProfileSystem = it.getString(EXTRA_CURRENT_PROFILE_SYSTEM)
            userInfo = it.getParcelable(EXTRA_USER_INFO)
        }
    }

    override fun initialize() {
        // When a card-reader result exists, its docId replaces the passed card id, even if docId
        // is null. Otherwise the launch value stays.
        cardId = if (idCardResult != null) idCardResult?.docId else cardId
        // Each photo is read back from internal storage by file name, rotated by its stored
        // orientation through convertToBitmap, and shown with Glide. A null photo leaves its image
        // view untouched, and a null filename is looked up as an empty name.
        idCardPhoto?.run {
            val bitmapByteArray = storageUtility.getByteArrayFromInternalStorage(this.filename ?: "")
            Glide.with(this@SummaryActivity)
                .load(bitmapUtility.convertToBitmap(bitmapByteArray, this.orientation))
                .into(findViewById<ImageView>(R.id.easyapp_activity_pi_compare_image_view_card_photo))
        }
        facePhoto?.run {
            val bitmapByteArray = storageUtility.getByteArrayFromInternalStorage(this.filename ?: "")
            Glide.with(this@SummaryActivity)
                .load(bitmapUtility.convertToBitmap(bitmapByteArray, this.orientation))
                .into(findViewById<ImageView>(R.id.easyapp_activity_pi_compare_image_view_face_photo))
        }
    }

    /**
     * Starts the flow. The loading dialog stays up until a later result path dismisses it. The
     * answer to getPiOfflineCredential arrives in getPiOfflineCredentialObserver, which picks the
     * offline or online chain.
     */
    override fun setup() {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
        mainViewModel.getPiOfflineCredential()
    }

    /**
     * Results of the calls started by setup reach this screen only through the observers
     * registered here. Each success, failure and loading trio maps to one step of the chain.
     */
    override fun prepare() {

        // Sim-Profile
        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)

        summaryViewModel.getSimProfileSuccess.observe(this, getSimProfileSuccessObserver)
        summaryViewModel.getSimProfileFailure.observe(this, getSimProfileFailureObserver)
        summaryViewModel.getSimProfileLoading.observe(this, getSimProfileLoadingObserver)

        summaryViewModel.getSimTypeSuccess.observe(this, getSimTypeSuccessObserver)
        summaryViewModel.getSimTypeFailure.observe(this, getSimTypeFailureObserver)
        summaryViewModel.getSimTypeLoading.observe(this, getSimTypeLoadingObserver)

        summaryViewModel.prepaidIdentifyAndActivateSuccess.observe(this, prepaidIdentifyAndActivateSuccessObserver)
        summaryViewModel.prepaidIdentifyAndActivateFailure.observe(this, prepaidIdentifyAndActivateFailureObserver)
        summaryViewModel.prepaidIdentifyAndActivateLoading.observe(this, prepaidIdentifyAndActivateLoadingObserver)

        summaryViewModel.getAllProvinceSuccess.observe(this, getAllProvinceSuccessObserver)
        summaryViewModel.getAllProvinceFailure.observe(this, getAllProvinceFailureObserver)
        summaryViewModel.getAllProvinceLoading.observe(this, getAllProvinceLoadingObserver)

        summaryViewModel.queryZipCodeSuccess.observe(this, queryZipCodeSuccessObserver)
        summaryViewModel.queryZipCodeFailure.observe(this, queryZipCodeFailureObserver)
        summaryViewModel.queryZipCodeLoading.observe(this, queryZipCodeLoadingObserver)

        summaryViewModel.isSimPrepaid.observe(this, isSimPrepaidObserver)

        summaryViewModel.getTopUpUrl.observe(this, getTopUpUrlObserver)
        summaryViewModel.getVasPackageUrl.observe(this, getVasPackageUrlObserver)

        // PI Offline
        mainViewModel.getPiOfflineCredential.observe(this, getPiOfflineCredentialObserver)

        summaryViewModel.prepaidIdentifyOfflineSuccess.observe(this, prepaidIdentifyOfflineSuccessObserver)
        summaryViewModel.prepaidIdentifyOfflineFailure.observe(this, prepaidIdentifyOfflineFailureObserver)
        summaryViewModel.prepaidIdentifyOfflineLoading.observe(this, prepaidIdentifyOfflineLoadingObserver)

        verifyIdCardViewModel.verifyInquirySimSuccess.observe(this, verifyInquirySimSuccessObserver)
        verifyIdCardViewModel.verifyInquirySimFailure.observe(this, verifyInquirySimFailureObserver)
        verifyIdCardViewModel.verifyInquirySimLoading.observe(this, verifyInquirySimLoadingObserver)

        verifyIdCardViewModel.verifyInquiryNumberSuccess.observe(this, verifyInquiryNumberSuccessObserver)
        verifyIdCardViewModel.verifyInquiryNumberFailure.observe(this, verifyInquiryNumberFailureObserver)
        verifyIdCardViewModel.verifyInquiryNumberLoading.observe(this, verifyInquiryNumberLoadingObserver)

        authViewModel.getUserInfoPiOfflineSuccess.observe(this, getUserInfoPiOfflineSuccessObserver)
        authViewModel.getUserInfoPiOfflineFailure.observe(this, getUserInfoPiOfflineFailureObserver)
        authViewModel.getUserInfoPiOfflineLoading.observe(this, getUserInfoPiOfflineLoadingObserver)

        // The register date line inserts today's date, formatted by getCurrentDate, into the
        // string resource.
        easyapp_activity_pi_summary_text_view_register_date.text = getString(R.string.easyapp_pi_summary_register_date).format(getCurrentDate())

        easyapp_activity_pi_summary_title_bar_view.setOnBackClick { onBackPressed() }
        easyapp_activity_pi_summary_title_bar_view.setOnHomeClick { goToMainScreen() }

        easyapp_activity_pi_summary_button_change_sim.setOnClickListener {
            goToScanSimBarcodeActivity()
        }

        // Activate now always sends the online request. In the offline flow the credential
        // observer hides this button.
        easyapp_activity_pi_summary_button_activate_now.setOnClickListener {
            isActivateNow = true
            callPrepaidIdentity()
        }

        // Activate later is the only action left in the offline flow, so it picks the offline or
        // online request by isPiOffline.
        easyapp_activity_pi_summary_button_activate_later.setOnClickListener {
            isActivateNow = false
            if (isPiOffline) {
                callPrepaidIdentityOffline()
            } else {
                callPrepaidIdentity()
            }
        }

        // Both buttons start disabled. Only showSuccessUi enables them and showErrorUi disables
        // them again, so a request can be sent only after the checks have passed.
        easyapp_activity_pi_summary_button_activate_now.isEnabled = false
        easyapp_activity_pi_summary_button_activate_later.isEnabled = false

        // Dialog button taps come back through DialogViewModel streams and are handed to the two
        // listener objects declared below.
        dialogViewModel.activateNow.observe(this, activateNowDialogListener)
        dialogViewModel.alertMessage.observe(this, alertMessageDialogListener)
    }

    /**
     * Offline: hides activate now, requests the offline user info, drops the loading dialog, then
     * runs the SIM inquiry, whose own loading observer shows a new dialog. Online: requests user
     * info and the SIM profile for the last scanned barcode, or an empty serial when none was
     * scanned. The user info requests run beside the main chain, and nothing in the chain waits
     * for them.
     */
    private val getPiOfflineCredentialObserver: Observer<Boolean> = Observer {
        it.run {
            isPiOffline = this
            // Checking sim-status-inquiry-sim
            if (isPiOffline) {
                easyapp_activity_pi_summary_button_activate_now.visibility = View.GONE
                authViewModel.getUserInfoPiOffline(false)
                dismissDialog()
                inquirySim()
            } else {
                // StartPiFlow
                authViewModel.getUserInfo(false)
                summaryViewModel.getSimProfile(simSerialNo = barcodeList.lastOrNull()?.barcodeText ?: "")
            }
        }
    }

    /**
     * Only the location code is kept from the online user info. The offline observer also stores
     * the whole UserInfo, whose firstName becomes the offline userId.
     */
    private val getUserInfoSuccessObserver: Observer<UserInfo> = Observer {
        locationCode = it.locationCode ?: ""
    }

    private val getUserInfoFailureObserver: Observer<String> = Observer {
        showMessageDialog(it)
    }

    private val getUserInfoLoadingObserver: Observer<Unit> = Observer {

    }

    /**
     * Stores the profile for later requests and dialogs. An available SIM shows its formatted
     * mobile number and the first barcode's text, then asks for the SIM type by mobile number, or
     * by "0" when that is null. An unavailable SIM puts the returned error message into the error
     * UI.
     */
    private val getSimProfileSuccessObserver: Observer<SimStatusResult> = Observer { result ->
        result.run {
            simStatusResult = this
            if (this.isSimAvailable == true) {
                easyapp_activity_pi_summary_text_view_mobile_number.text = splitMobileNumber(this.mobileNumber ?: "")
                easyapp_activity_pi_summary_text_view_sim_number.text = barcodeList.getOrNull(0)?.barcodeText
                summaryViewModel.getSimType(this.mobileNumber ?: "0")
            } else {
                showErrorUi(errorMessage = this.errorMessage ?: "")
            }
        }
    }

    private val getSimProfileFailureObserver: Observer<String> = Observer {
        // Shows the failure text as the error, and the activation buttons stay disabled.
        it.run {
            showErrorUi(errorMessage = this)
            dismissDialog()
        }
    }

    private val getSimProfileLoadingObserver: Observer<Unit> = Observer {

    }

    /**
     * Passes the SIM type, or an empty string, to isSimPrePaid. The yes/no answer arrives in
     * isSimPrepaidObserver.
     */
    private val getSimTypeSuccessObserver: Observer<SimTypeResult> = Observer {
        it.run {
            summaryViewModel.isSimPrePaid(this.simType ?: "")
        }
    }

    private val getSimTypeFailureObserver: Observer<String> = Observer {
        it.run {
            dismissDialog()
            showErrorUi(errorMessage = this)
        }
    }

    private val getSimTypeLoadingObserver: Observer<Unit> = Observer {

    }

    /**
     * A prepaid SIM with card-reader data goes on to the province and zip code lookups before
     * success. Without card-reader data there is no address to look up, so the UI goes straight to
     * success. A non-prepaid SIM shows the not-prepaid message with the profile's serial number
     * inserted.
     */
    private val isSimPrepaidObserver: Observer<Boolean> = Observer {
        it.run {
            if (this) {
                if (idCardResult != null) summaryViewModel.getAllProvince() else showSuccessUi()
            } else {
                val errorMessage = getString(R.string.easyapp_pi_verify_card_not_pre_paid_message).format(simStatusResult?.serialNumber ?: "")
                showErrorUi(errorMessage = errorMessage)
            }
        }
    }

    /**
     * Dismisses loading, then picks the success or failure dialog, whose variant depends on
     * isActivateNow. A null isSuccess shows no dialog, so the screen stays as it was with loading
     * gone.
     */
    private val prepaidIdentifyAndActivateSuccessObserver: Observer<PrepaidIdentifyResult> = Observer {
        it.run {
            dismissDialog()
            when (this.isSuccess) {
                true -> showSuccessDialog(simStatusResult?.mobileNumber ?: "")
                false -> showFailureDialog(simStatusResult?.mobileNumber ?: "")
                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * A failure result is handled like isSuccess false, so the user still gets the failure dialog
     * for the current activation choice.
     */
    private val prepaidIdentifyAndActivateFailureObserver: Observer<String> = Observer {
        dismissDialog()
        showFailureDialog(simStatusResult?.mobileNumber ?: "")
    }

    private val prepaidIdentifyAndActivateLoadingObserver: Observer<Unit> = Observer {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    /**
     * Offline results share the success and failure dialogs with the online request and follow the
     * same null handling.
     */
    private val prepaidIdentifyOfflineSuccessObserver: Observer<PrepaidIdentifyOfflineResult> = Observer {
        it.run {
            dismissDialog()
            when (this.isSuccess) {
                true -> showSuccessDialog(simStatusResult?.mobileNumber ?: "")
                false -> showFailureDialog(simStatusResult?.mobileNumber ?: "")
                else -> {
                    // Do nothing
                }
            }
        }
    }

    private val prepaidIdentifyOfflineFailureObserver: Observer<String> = Observer {
        dismissDialog()
        showFailureDialog(simStatusResult?.mobileNumber ?: "")
    }

    private val prepaidIdentifyOfflineLoadingObserver: Observer<Unit> = Observer {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    /**
     * Looks up the province id by exact name match in the returned list, after shortening the
     * card's province text, and a missing match gives an empty id. The amphur and tumbol values
     * from the card go to the zip code query unchanged.
     */
    private val getAllProvinceSuccessObserver: Observer<List<Province>> = Observer {
        // This changes idCardResult itself. The shortened province is therefore also what
        // saveInstanceState stores and what preparePrepaidIdentityRequest receives later.
        trimBangkokProvince()
        val provinceName = idCardResult?.province ?: ""
        val provinceId = it?.find { it.name == provinceName }?.id ?: ""
        val amphurId = idCardResult?.amphur ?: ""
        val tumbolId = idCardResult?.tumbol ?: ""
        summaryViewModel.queryZipCodeList(provinceId, amphurId, tumbolId)
    }

    /**
     * A failed province lookup shows only the default error dialog, and the activation buttons
     * stay disabled.
     */
    private val getAllProvinceFailureObserver: Observer<String> = Observer {
        showDefaultErrorDialog()
    }

    private val getAllProvinceLoadingObserver: Observer<Unit> = Observer {

    }

    /**
     * Keeps only the first zip code, or null for an empty or null list, then enables the
     * activation buttons.
     */
    private val queryZipCodeSuccessObserver: Observer<List<String>> = Observer {
        zipCode = it?.getOrNull(0)
        showSuccessUi()
    }

    /**
     * Without a zip code the buttons stay disabled, and the default error dialog replaces the
     * loading dialog.
     */
    private val queryZipCodeFailureObserver: Observer<String> = Observer {
        dismissDialog()
        showDefaultErrorDialog()
    }

    private val queryZipCodeLoadingObserver: Observer<Unit> = Observer {

    }

    /**
     * Both link results are requested from the option menu of the activate-now success dialog.
     * They restart the main screen with the Redirect attached.
     */
    private val getTopUpUrlObserver: Observer<Redirect> = Observer {
        it.run {
            goToMainScreenAndOpenWebUrl(this)
        }
    }

    private val getVasPackageUrlObserver: Observer<Redirect> = Observer {
        it.run {
            goToMainScreenAndOpenWebUrl(this)
        }
    }

    /**
     * Closes the inquiry's loading dialog and applies the status rules in checkVerifyInquirySim.
     */
    private val verifyInquirySimSuccessObserver: Observer<InquirySimResult> = Observer {
        it.run {
            dismissDialog()
            checkVerifyInquirySim(this)
        }
    }

    /**
     * An inquiry failure shows only the default error dialog. The buttons stay disabled and the
     * inquiry fields keep their earlier values.
     */
    private val verifyInquirySimFailureObserver: Observer<String> = Observer {
        showDefaultErrorDialog()
    }

    private val verifyInquirySimLoadingObserver: Observer<Unit> = Observer {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    /**
     * Started from checkVerifyInquirySim. A true isInquiryNumberAvailable enables the buttons,
     * while false or null shows the default error.
     */
    private val verifyInquiryNumberSuccessObserver: Observer<InquiryNumberResult> = Observer {
        it.run {
            dismissDialog()
            easyapp_activity_pi_summary_button_activate_now.visibility = View.GONE
            // The number shown comes from the inquiry-sim result stored in the field, not from
            // this result. It passes through convertFirstTwoNumbersMobileNumber and then
            // splitMobileNumber.
            easyapp_activity_pi_summary_text_view_mobile_number.text = splitMobileNumber(this@SummaryActivity.mobileNumber?.run { convertFirstTwoNumbersMobileNumber() } ?: "")
            easyapp_activity_pi_summary_text_view_sim_number.text = barcodeList.getOrNull(0)?.barcodeText
            dismissDialog()
            when (this.isInquiryNumberAvailable) {
                true -> showSuccessUi()
                else -> {
                    val errorMessage = getString(R.string.easyapp_default_error)
                    showErrorUi(errorMessage = errorMessage)
                }
            }
        }
    }

    private val verifyInquiryNumberFailureObserver: Observer<String> = Observer {
        showDefaultErrorDialog()
    }

    private val verifyInquiryNumberLoadingObserver: Observer<Unit> = Observer {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    /**
     * Stores the full user info. callPrepaidIdentityOffline sends its firstName as userId, which
     * is null if this result has not arrived yet.
     */
    private val getUserInfoPiOfflineSuccessObserver: Observer<UserInfo> = Observer {
        locationCode = it?.locationCode ?: ""
        userInfo = it
    }

    private val getUserInfoPiOfflineFailureObserver: Observer<String> = Observer {
        showMessageDialog(it)
    }

    private val getUserInfoPiOfflineLoadingObserver: Observer<Unit> = Observer {

    }

    /**
     * Sends the last scanned barcode text, or an empty string when there is no barcode, as the
     * idCard argument of the SIM inquiry.
     */
    private fun inquirySim() {
        verifyIdCardViewModel.inquirySim(idCard = barcodeList.lastOrNull()?.barcodeText ?: "")
    }

    /**
     * Copies the status, mobile number and profile system into fields, with empty strings for
     * nulls, so they survive saved state and feed the offline request. Nothing further happens
     * unless the offline flag is set. An inquiry that is not available shows the invalid-card
     * message.
     */
    private fun checkVerifyInquirySim(result: InquirySimResult) {
        simStatusInquirySim = result.simStatus ?: ""
        mobileNumber = result.mobileNumber ?: ""
        currentProfileSystem = result.currentProfileSystem ?: ""
        lateinit var errorMessage: String
        if (isPiOffline) {
            if (result.isInquirySimAvailable == true) {
                // Status texts are compared exactly, case included. Registered or Prepaid Iden
                // shows the duplicate message, Cancelled shows the SIM-type error, and Available
                // or N/A shows the registered error. Any other status, including the empty one
                // that a null becomes, goes on to the number inquiry with the inquiry's mobile
                // number.
                when {
                    simStatusInquirySim == "Registered" ||
                        simStatusInquirySim == "Prepaid Iden"
                    -> {
                        if (simStatusInquirySim != null) {
                            errorMessage = getString(R.string.easyapp_get_sim_profile_duplicate)
                            showErrorUi(errorMessage = errorMessage)
                            // Set after showErrorUi, which blanks the number to "-", so the number
                            // stays visible beside the error.
                            easyapp_activity_pi_summary_text_view_mobile_number.text = splitMobileNumber(mobileNumber?.run { convertFirstTwoNumbersMobileNumber() } ?: "")
                        } else {
                            verifyIdCardViewModel.inquiryNumber(numberPhone = result.mobileNumber ?: "")
                        }
                    }
                    simStatusInquirySim == "Cancelled" -> {
                        if (simStatusInquirySim != null) {
                            errorMessage = getString(R.string.easyapp_pi_get_sim_type_default_error)
                            showErrorUi(errorMessage = errorMessage)
                            easyapp_activity_pi_summary_text_view_mobile_number.text = splitMobileNumber(mobileNumber?.run { convertFirstTwoNumbersMobileNumber() } ?: "")
                        } else {
                            verifyIdCardViewModel.inquiryNumber(numberPhone = result.mobileNumber ?: "")
                        }
                    }
                    simStatusInquirySim == "Available" -> {
                        if (simStatusInquirySim != null) {
                            errorMessage = getString(R.string.easyapp_get_sim_profile_registered_error)
                            showErrorUi(errorMessage = errorMessage)
                            easyapp_activity_pi_summary_text_view_mobile_number.text = splitMobileNumber(mobileNumber?.run { convertFirstTwoNumbersMobileNumber() } ?: "")
                        } else {
                            verifyIdCardViewModel.inquiryNumber(numberPhone = result.mobileNumber ?: "")
                        }
                    }
                    simStatusInquirySim == "N/A" -> {
                        if (simStatusInquirySim != null) {
                            errorMessage = getString(R.string.easyapp_get_sim_profile_registered_error)
                            showErrorUi(errorMessage = errorMessage)
                            easyapp_activity_pi_summary_text_view_mobile_number.text = splitMobileNumber(mobileNumber?.run { convertFirstTwoNumbersMobileNumber() } ?: "")
                        } else {
                            verifyIdCardViewModel.inquiryNumber(numberPhone = result.mobileNumber ?: "")
                        }
                    }
                    else -> {
                        verifyIdCardViewModel.inquiryNumber(numberPhone = result.mobileNumber ?: "")
                    }
                }
            } else {
                errorMessage = getString(R.string.easyapp_pi_offline_verify_card_get_app_3_step_invalid_message)
                showErrorUi(errorMessage = errorMessage)
            }
        }
    }

    /**
     * Builds and sends the online identify-and-activate request from the fields collected so far.
     * Each image is optional, and a missing source gives null for that image. Camera, face and
     * barcode images are decoded, passed to bitmapUtility.resize with 350, and Base64 encoded,
     * while the card-reader photo is encoded without resizing.
     */
    private fun callPrepaidIdentity() {
        // When present, the card-reader photo takes precedence over the camera shot of the card
        // for idCardImage.
        val cardFrontBitmapBase64 = idCardResult?.run {
            val frontBitmapByteArray = storageUtility.getBitmapFromInternalStorage(this.photoFileName ?: "")
            bitmapUtility.convertToBase64(frontBitmapByteArray)
        }
        val cameraBitmapBase64 = idCardPhoto?.run {
            val bitmapByteArray = storageUtility.getByteArrayFromInternalStorage(this.filename ?: "")
            bitmapUtility.convertToBase64(bitmapUtility.resize(bitmapUtility.convertToBitmap(bitmapByteArray, this.orientation), 350))
        }
        val faceBitmapBase64 = facePhoto?.run {
            val bitmapByteArray = storageUtility.getByteArrayFromInternalStorage(this.filename ?: "")
            bitmapUtility.convertToBase64(bitmapUtility.resize(bitmapUtility.convertToBitmap(bitmapByteArray, this.orientation), 350))
        }
        // The barcode image comes from the first scan and is decoded with orientation 0, unlike
        // the photos, which use their stored orientation.
        val barcodeBitmapBase64 = barcodeList.getOrNull(0)?.let {
            val bitmapByteArray = storageUtility.getByteArrayFromInternalStorage(it.imageFileName ?: "")
            bitmapUtility.convertToBase64(bitmapUtility.resize(bitmapUtility.convertToBitmap(bitmapByteArray, 0), 350))
        }
        // Maps the card type string to the request's code, for example passport gives "3". An
        // unknown or null type sends a null cardType.
        val cardTypeCode = when (cardType) {
            "idcard" -> "1"
            "passport" -> "3"
            "alien" -> "6"
            "work_permit" -> "21"
            "niti" -> "12"
            else -> null
        }
        // The channel depends on two flags. With no card-reader result it is MC_PT on a face match
        // and MC_KYC_PT otherwise. With a card-reader result it is MC_SM or MC_KYC_SM.
        val faceMatchType = if (idCardResult == null) {
            if (isFaceMatch) "MC_PT" else "MC_KYC_PT"
        } else {
            if (isFaceMatch) "MC_SM" else "MC_KYC_SM"
        }
        // Activation detail is attached only when activating now on a SIM whose phoenixFlag is
        // exactly false, with option "1" and the profile's mobile number. When phoenixFlag is
        // true, firstActivationFlag is sent equal to isActivateNow instead. Example: flag false
        // with activate now gives activeFlow set and firstActivationFlag null. Flag true with
        // activate later gives activeFlow null and firstActivationFlag false. A null flag sends
        // neither.
        val activeFlow: ActivateRequestData? =
            if (isActivateNow && simStatusResult?.phoenixFlag == false) {
                ActivateRequestData(
                    userChooseOption = "1",
                    activateMobileNo = simStatusResult?.mobileNumber
                )
            } else null
        val activateNow: Boolean? =
            if (simStatusResult?.phoenixFlag == true) isActivateNow else null
        // Converts the card-reader result, which may be null, into the search criteria sent as
        // idCardResult.
        val searchByCriteria = requestConverter.preparePrepaidIdentityRequest(idCardResult)
        summaryViewModel.prepaidIdentifyAndActivate(
            cardNo = cardId,
            cardType = cardTypeCode,
            mobileNo = simStatusResult?.mobileNumber,
            userId = DEFAULT_USER_ID,
            channel = faceMatchType,
            locationCode = locationCode,
            idCardImage = cardFrontBitmapBase64 ?: cameraBitmapBase64,
            barcodeImage = barcodeBitmapBase64,
            faceImage = faceBitmapBase64,
            zipCode = zipCode,
            idCardResult = searchByCriteria,
            firstActivationFlag = activateNow,
            activateRequestData = activeFlow,
        )
    }

    /**
     * Offline counterpart of callPrepaidIdentity, with the same image handling and channel rule.
     * It differs in the card type names, takes the mobile number from the SIM inquiry rather than
     * the profile, and sends the user's first name as userId. It also sends the last barcode text
     * and the current profile system as extra fields. No activation fields are sent, since only
     * activate later calls this.
     */
    private fun callPrepaidIdentityOffline() {
        val cardFrontBitmapBase64 = idCardResult?.run {
            val frontBitmapByteArray = storageUtility.getBitmapFromInternalStorage(this.photoFileName ?: "")
            bitmapUtility.convertToBase64(frontBitmapByteArray)
        }
        val cameraBitmapBase64 = idCardPhoto?.run {
            val bitmapByteArray = storageUtility.getByteArrayFromInternalStorage(this.filename ?: "")
            bitmapUtility.convertToBase64(bitmapUtility.resize(bitmapUtility.convertToBitmap(bitmapByteArray, this.orientation), 350))
        }
        val faceBitmapBase64 = facePhoto?.run {
            val bitmapByteArray = storageUtility.getByteArrayFromInternalStorage(this.filename ?: "")
            bitmapUtility.convertToBase64(bitmapUtility.resize(bitmapUtility.convertToBitmap(bitmapByteArray, this.orientation), 350))
        }
        val barcodeBitmapBase64 = barcodeList.getOrNull(0)?.let {
            val bitmapByteArray = storageUtility.getByteArrayFromInternalStorage(it.imageFileName ?: "")
            bitmapUtility.convertToBase64(bitmapUtility.resize(bitmapUtility.convertToBitmap(bitmapByteArray, 0), 350))
        }
        // Uses the same card type strings as the online mapping but maps them to names, for
        // example alien gives IMM_CARD. Anything else sends null.
        val profileType = when (cardType) {
            "idcard" -> "ID_CARD"
            "passport" -> "PASSPORT"
            "alien" -> "IMM_CARD"
            "work_permit" -> "WORK_PERMIT"
            "niti" -> "TAX_ID"
            else -> null
        }
        val faceMatchType = if (idCardResult == null) {
            if (isFaceMatch) "MC_PT" else "MC_KYC_PT"
        } else {
            if (isFaceMatch) "MC_SM" else "MC_KYC_SM"
        }
        val searchByCriteria = requestConverter.preparePrepaidIdentityRequest(idCardResult)
        summaryViewModel.prepaidIdentifyOffline(
            cardNo = cardId,
            cardType = profileType,
            mobileNo = mobileNumber,
            userId = userInfo?.firstName,
            channel = faceMatchType,
            locationCode = locationCode,
            idCardImage = cardFrontBitmapBase64 ?: cameraBitmapBase64,
            barcodeImage = barcodeBitmapBase64,
            faceImage = faceBitmapBase64,
            zipCode = zipCode,
            idCardResult = searchByCriteria,
            extraCode = barcodeList.lastOrNull()?.barcodeText ?: "",
            currentProfileSystem = currentProfileSystem,
        )
    }

    /**
     * Handles the activate-now result dialog by its key. The neutral button on success or failure
     * returns to the main screen. On success, the first option requests the top-up link and the
     * second the VAS package link, both for the profile's mobile number. Other keys are ignored.
     */
    private val activateNowDialogListener = object : ActivateNowDialogListener {
        override fun onNeutralButtonClick(key: String?, data: Bundle?) {
            key?.run {
                when (this) {
                    DIALOG_ACTIVATE_NOW_FAILURE -> goToMainScreen()
                    DIALOG_ACTIVATE_NOW_SUCCESS -> goToMainScreen()
                    else -> {
                        // Do nothing
                    }
                }
            }
        }

        override fun onFirstOptionMenuButtonClick(key: String?, data: Bundle?) {
            key?.run {
                when (this) {
                    DIALOG_ACTIVATE_NOW_SUCCESS -> summaryViewModel.getTopUpUrl(mobileNumber = simStatusResult?.mobileNumber ?: "")
                }
            }
        }

        override fun onSecondOptionMenuButtonClick(key: String?, data: Bundle?) {
            key?.run {
                when (this) {
                    DIALOG_ACTIVATE_NOW_SUCCESS -> summaryViewModel.getVasPackageUrl(mobileNumber = simStatusResult?.mobileNumber ?: "")
                }
            }
        }
    }

    /**
     * Handles the OK button of the activate-later dialogs, and both the success and failure keys
     * return to the main screen.
     */
    private val alertMessageDialogListener = object : AlertMessageDialogListener {
        override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
            key?.run {
                when (this) {
                    DIALOG_ACTIVATE_LATER_FAILURE -> goToMainScreen()
                    DIALOG_ACTIVATE_LATER_SUCCESS -> goToMainScreen()
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Activate now gets the dialog that shows the mobile number, plus an option menu on success.
     * Activate later gets an alert without the number.
     */
    private fun showSuccessDialog(mobileNumber: String) {
        if (isActivateNow) {
            showActivateNowSuccessDialog(mobileNumber)
        } else if (!isActivateNow) {
            showActivateLaterSuccessDialog()
        }
    }

    private fun showFailureDialog(mobileNumber: String) {
        if (isActivateNow) {
            showActivateNowFailureDialog(mobileNumber)
        } else if (!isActivateNow) {
            showActivateLaterFailureDialog()
        }
    }

    /**
     * The success dialog shows the split mobile number in the greeny blue color. Its top-up and
     * VAS option entries send their taps to activateNowDialogListener under
     * DIALOG_ACTIVATE_NOW_SUCCESS.
     */
    private fun showActivateNowSuccessDialog(mobileNumber: String) {
        val description = getString(R.string.easyapp_pi_summary_activate_success_message)
        val mobileNumberOnDark: String = splitMobileNumber(mobileNumber)
        val mobileNumberTextColor = ContextCompat.getColor(this, R.color.easyapp_text_greeny_blue)
        val neutralButtonText = getString(R.string.easyapp_pi_summary_activate_now_success_neutral_button)
        val firstOptionMenuText = getString(R.string.easyapp_pi_summary_activate_now_first_option_menu)
        val secondOptionMenuText = getString(R.string.easyapp_pi_summary_activate_now_second_option_menu)
        val mainIcon = ImageRequest(resId = R.drawable.easyapp_icon_correct)
        val firstIcon = ImageRequest(resId = R.drawable.easyapp_pi_icon_topup)
        val secondIcon = ImageRequest(resId = R.drawable.easyapp_pi_icon_vas)

        DialogManager.showActivateNowDialog(
            message = description,
            mobileNumber = mobileNumberOnDark,
            mobileNumberTextColor = mobileNumberTextColor,
            neutralButtonMessage = neutralButtonText,
            firstOptionMenuMessage = firstOptionMenuText,
            secondOptionMenuMessage = secondOptionMenuText,
            isShowOptionMenu = true,
            icon = mainIcon,
            firstOptionMenuIcon = firstIcon,
            secondOptionMenuIcon = secondIcon,
            key = DIALOG_ACTIVATE_NOW_SUCCESS,
            fragmentManager = supportFragmentManager
        )
    }

    /**
     * The failure variant shows the number in red, hides the option menu, and offers only the
     * neutral button back to the main screen.
     */
    private fun showActivateNowFailureDialog(mobileNumber: String) {
        val description = getString(R.string.easyapp_pi_summary_activate_failure_message)
        val mobileNumberOnDark: String = splitMobileNumber(mobileNumber)
        val mobileNumberTextColor = ContextCompat.getColor(this, R.color.easyapp_red)
        val neutralButtonText = getString(R.string.easyapp_pi_summary_activate_now_failure_neutral_button)
        val mainIcon = ImageRequest(resId = R.drawable.easyapp_icon_error)

        DialogManager.showActivateNowDialog(
            message = description,
            mobileNumber = mobileNumberOnDark,
            mobileNumberTextColor = mobileNumberTextColor,
            neutralButtonMessage = neutralButtonText,
            isShowOptionMenu = false,
            icon = mainIcon,
            key = DIALOG_ACTIVATE_NOW_FAILURE,
            fragmentManager = supportFragmentManager
        )
    }

    /**
     * Both activate-later dialogs use the same custom layout. Success fills the description, while
     * failure fills the message and passes a null description.
     */
    private fun showActivateLaterSuccessDialog() {
        val description = getString(R.string.easyapp_pi_summary_activate_success_description)
        val neutralButtonText = getString(R.string.easyapp_pi_summary_activate_later_success_neutral_button)
        val mainIcon = ImageRequest(resId = R.drawable.easyapp_icon_correct)
        val layoutId = R.layout.easyapp_dialog_pi_summary_activate_later

        DialogManager.showAlert(
            description = description,
            buttonOkMessage = neutralButtonText,
            layoutResId = layoutId,
            imageRequest = mainIcon,
            key = DIALOG_ACTIVATE_LATER_SUCCESS,
            data = null,
            fragmentManager = supportFragmentManager
        )
    }

    private fun showActivateLaterFailureDialog() {
        val title = getString(R.string.easyapp_pi_summary_activate_failure_message)
        val neutralButtonText = getString(R.string.easyapp_pi_summary_activate_later_failure_neutral_button)
        val mainIcon = ImageRequest(resId = R.drawable.easyapp_icon_error)
        val layoutId = R.layout.easyapp_dialog_pi_summary_activate_later

        DialogManager.showAlert(
            message = title,
            description = null,
            buttonOkMessage = neutralButtonText,
            layoutResId = layoutId,
            imageRequest = mainIcon,
            key = DIALOG_ACTIVATE_LATER_FAILURE,
            data = null,
            fragmentManager = supportFragmentManager
        )
    }

    /**
     * Replaces any province text that contains the longer form with the shorter one, so the
     * exact-name search in getAllProvinceSuccessObserver compares the shorter form. Other
     * provinces and a null province are left alone.
     */
    private fun trimBangkokProvince() {
        idCardResult?.run {
            if (this.province?.contains("กรุงเทพมหานคร") == true) {
                this.province = "กรุงเทพ"
            }
        }
    }

    /**
     * Clears the error state and hides the change SIM button. It also enables both activation
     * buttons and colors the mobile number greeny blue.
     */
    private fun showSuccessUi() {
        dismissDialog()
        easyapp_activity_pi_summary_text_view_error_message.visibility = View.GONE
        easyapp_activity_pi_summary_button_change_sim.visibility = View.GONE
        easyapp_activity_pi_summary_button_activate_now.isEnabled = true
        easyapp_activity_pi_summary_button_activate_later.isEnabled = true
        easyapp_activity_pi_summary_text_view_mobile_number.setTextColor(ContextCompat.getColor(this@SummaryActivity, R.color.easyapp_greeny_blue))
        easyapp_activity_pi_summary_text_view_sim_number.isEnabled = true
    }

    /**
     * Blanks the mobile number to "-" with the magnesium text color and shows the message and the
     * change SIM button. It disables both activation buttons, leaving another SIM or leaving the
     * screen as the only ways forward. Callers that want the number shown set it after this call.
     */
    private fun showErrorUi(errorMessage: String) {
        dismissDialog()
        easyapp_activity_pi_summary_text_view_error_message.visibility = View.VISIBLE
        easyapp_activity_pi_summary_text_view_error_message.text = errorMessage
        easyapp_activity_pi_summary_button_change_sim.visibility = View.VISIBLE
        easyapp_activity_pi_summary_button_activate_now.isEnabled = false
        easyapp_activity_pi_summary_button_activate_later.isEnabled = false
        easyapp_activity_pi_summary_text_view_mobile_number.text = "-"
        easyapp_activity_pi_summary_text_view_mobile_number.setTextColor(ContextCompat.getColor(this@SummaryActivity, R.color.easyapp_magnesium))
        easyapp_activity_pi_summary_text_view_sim_number.text = barcodeList.getOrNull(0)?.barcodeText
        easyapp_activity_pi_summary_text_view_sim_number.isEnabled = false
    }

    /**
     * Uses the device's default time zone and formats the date as a two-digit day, two-digit month
     * and four-digit year joined by hyphens.
     */
    private fun getCurrentDate(): String {
        val dateTime = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        return dateTime.format(formatter)
    }

    /**
     * Formats a mobile number as ###-###-####, or returns it unchanged if it is too short.
     */
    private fun splitMobileNumber(number: String): String = try {
        // Takes index ranges 0..2, 3..5 and 6..9, so "0123456789" becomes "012-345-6789". An
        // 11-character input such as "01234567890" loses its last character. slice throws for
        // inputs shorter than 10 characters, and the catch returns the unchanged input, so an
        // empty string comes back empty.
        number.slice(0..2) + "-" + number.slice(3..5) + "-" + number.slice(6..9)
    } catch (e: Exception) {
        number
    }

    /**
     * Passes on the photos, card data, card type and offline flag. Request code 8765 must match
     * the check in onActivityResult.
     */
    private fun goToScanSimBarcodeActivity() {
        val intent = Intent(this, ScanSimBarcodeActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo", idCardPhoto)
        bundle.putParcelable("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo", facePhoto)
        bundle.putParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info", idCardResult)
        bundle.putString("com.cylatra.easyapp.android.ui.pi.confirm.card_id", cardId)
        bundle.putString("com.cylatra.easyapp.android.ui.pi.confirm.card_type_string", cardType)
        bundle.putBoolean(EXTRA_IS_PI_OFFLINE, isPiOffline)
        intent.putExtras(bundle)
        startActivityForResult(intent, 8765)
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task with the same
     * affinity, so back does not return to the registration screens.
     */
    private fun goToMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Attaches the Redirect under the forward web URL key, then starts MainActivity and clears the
     * stack the same way as goToMainScreen.
     */
    private fun goToMainScreenAndOpenWebUrl(redirect: Redirect) {
        val bundle = Bundle().apply {
            putParcelable("com.cylatra.easyapp.android.ui.main.main.forward_web_url", redirect)
        }
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtras(bundle)
        }
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Only an OK result from the barcode scanner that carries extras restarts the screen. The
     * returned extras replace the card fields, initialize reloads the photos, and setup runs the
     * offline check and the whole chain again. The barcode list is read again from
     * SummaryViewModel, not from these extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8765 && resultCode == Activity.RESULT_OK && data != null) {
            data.extras?.run {
                this@SummaryActivity.restoreArgument(this)
                this@SummaryActivity.initialize()
                this@SummaryActivity.setup()
            }
        }
    }

    /**
     * The dialog keys route button taps in the two listeners, and the EXTRA keys name Bundle
     * entries for saved state and for the launch and scanner bundles. Every online request sends
     * DEFAULT_USER_ID as its userId.
     */
    companion object {
        const val DIALOG_ACTIVATE_LATER_SUCCESS =
            "com.cylatra.easyapp.android.ui.pi.confirm.dialog_activate_later_success"
        const val DIALOG_ACTIVATE_LATER_FAILURE =
            "com.cylatra.easyapp.android.ui.pi.confirm.dialog_activate_later_failure"
        const val DIALOG_ACTIVATE_NOW_SUCCESS =
            "com.cylatra.easyapp.android.ui.pi.confirm.dialog_activate_now_success"
        const val DIALOG_ACTIVATE_NOW_FAILURE =
            "com.cylatra.easyapp.android.ui.pi.confirm.dialog_activate_now_failure"
        const val EXTRA_SIM_STATUS_RESULT =
            "com.cylatra.easyapp.android.ui.pi.confirm.sim_status_result"
        const val EXTRA_ZIP_CODE =
            "com.cylatra.easyapp.android.ui.pi.confirm.zip_code"
        const val EXTRA_LOCATION_CODE =
            "com.cylatra.easyapp.android.ui.pi.confirm.location_code"
        const val EXTRA_IS_ACTIVATE_NOW =
            "com.cylatra.easyapp.android.ui.pi.confirm.is_activate_now"
        const val DEFAULT_USER_ID =
            "MOBILEAPP"
        /**
         * The launch bundle, saved state and the bundle passed to the barcode scanner all use this
         * offline flag key.
         */
        const val EXTRA_IS_PI_OFFLINE =
            "com.cylatra.easyapp.android.ui.main.main.is_pi_offline"
        const val EXTRA_SIM_STATUS_INQUIRY_SIM =
            "com.cylatra.easyapp.android.ui.main.main.simStatusInquirySim"
        const val EXTRA_SIM_MOBILE_NUMBER =
            "com.cylatra.easyapp.android.ui.main.main.simMobileNumber"
        const val EXTRA_CURRENT_PROFILE_SYSTEM =
            "com.cylatra.easyapp.android.ui.main.main.currentProfileSystem"
        const val EXTRA_USER_INFO =
            "com.cylatra.easyapp.android.ui.main.main.user_info"
    }
}
