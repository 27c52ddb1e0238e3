/*
 * Shows the summary of a new mobile registration (number, package, name, optional ASC code,
 * address, email, billing rows, today's date, ID card and face photos) and submits it when the
 * user confirms. Its inputs come from launch extras read in restoreArgument, are kept across
 * recreation by saveInstanceState and restoreInstanceState, and are drawn on screen in setup.
 * prepare wires LiveData observers and view listeners. Confirming builds a request through
 * NewRegisterSummaryViewModel, whose result observers show a result dialog and record the sale
 * transaction. Either dialog's OK button clears the task and opens MainActivity, and revealing the
 * masked fields sends a data privacy log.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.akexorcist.library.dialoginteractor.DialogListener
import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogManager
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialogListener
import com.cylatra.easyapp.android.extension.formatDateFromCard
import com.cylatra.easyapp.android.extension.formatPhoneNumber
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.extension.maskEmail
import com.cylatra.easyapp.android.extension.maskFullName
import com.cylatra.easyapp.android.extension.maskMobileNumber
import com.cylatra.easyapp.android.extension.removeDash
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.GenderUtil
import com.cylatra.easyapp.android.util.OrderVerifyMapper
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogData
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationData
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationRequest
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.SelectedPackage
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.resultinfo.ResultInfo
import com.cylatra.easyapp.android.widget.CheckBox
import com.cylatra.easyapp.android.widget.EyeViewButton
import com.cylatra.easyapp.android.widget.MaskableTextView
import com.cylatra.easyapp.android.widget.TitlebarView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Final step of the new registration flow, whose behaviour depends on the fields below being
 * filled before setup runs.
 */
class NewRegisterSummaryActivity : EasyAppActivity() {

  /**
   * Helpers injected by Koin: storage and bitmap utilities load and encode the photos, while the
   * mapper and gender utility are handed to request building.
   */
  private val storageUtility: StorageUtility by inject()
  private val bitmapUtility: BitmapUtility by inject()
  private val orderVerifyMapper: OrderVerifyMapper by inject()
  private val genderUtil: GenderUtil by inject()

  /**
   * Koin-provided view models whose LiveData outputs are observed in prepare, so every
   * asynchronous result reaches this screen through an observer.
   */
  private val authViewModel: AuthViewModel by viewModel()
  private val newRegisterSummaryViewModel: NewRegisterSummaryViewModel by viewModel()
  private val newRegisterResultInfoViewModel: NewRegisterResultInfoViewModel by viewModel()
  private val dialogViewModel: DialogViewModel by viewModel()

  /**
   * Flow inputs read from the launch bundle or saved state; any may be null, and every reader uses
   * safe calls or fallbacks.
   */
  private var idCardImage: CameraResult? = null
  private var faceImage: CameraResult? = null
  private var mobileNumber: String? = null
  private var selectedPackage: SelectedPackage? = null
  private var resultInfo: ResultInfo? = null
  private var idCardResult: IdCardResult? = null
  /**
   * Verification flags from earlier steps that feed orderVerifyMapper and updateSaleTransaction;
   * missing keys read as false.
   */
  private var isReadCard = false
  private var isPassCompareFace = false
  /**
   * Set only when confirm is tapped, and later passed to updateSaleTransaction by the result
   * handlers.
   */
  private var createNewRegistrationRequest: CreateNewRegistrationRequest? = null
  /**
   * Filled asynchronously by getLocationNameObserver after setup asks for it, and stays null if
   * that answer has not arrived when a result is recorded.
   */
  private var locationName: String? = null
  /**
   * Fetched by authViewModel in setup and kept in saved state under EXTRA_USER_INFO; only its role
   * is used, in the sale transaction.
   */
  private var userInfo: UserInfo? = null

  private val getUserInfoSuccessObserver: Observer<UserInfo> = Observer {
    userInfo = it
  }

  private val getUserInfoFailureObserver: Observer<String> = Observer {

  }

  private val getUserInfoLoadingObserver: Observer<Unit> = Observer {

  }

  /**
   * A response counts as success only when orderNo is non-null and non-empty; otherwise the whole
   * response goes to onRegisterFailed so its returnMessage can be logged. The 5G flag here comes
   * from is5gPackage alone, while the request's flag also needs "5G" in a package name field.
   */
  private val createNewRegistrationSuccessObserver: Observer<CreateNewRegistrationData> =
      Observer {
        dismissDialog()
        if (it?.orderNo.isNotNullOrEmpty()) {
          onRegisterSuccess(it, newRegisterSummaryViewModel.is5gPackage(selectedPackage?.productPackage))
        } else {
          onRegisterFailed(it)
        }
      }

  /**
   * Network-level failure: there is no response object, so the message string itself becomes the
   * logged error.
   */
  private val createNewRegistrationFailureObserver: Observer<String> = Observer {
    dismissDialog()
    onRegisterFailed(errorMessage = it)
  }

  /**
   * Shows the loading dialog that both result observers dismiss before showing their own dialog.
   */
  private val createNewRegistrationLoadingObserver: Observer<Unit> = Observer {
    showLoadingDialog(getString(R.string.easyapp_text_loading))
  }

  private val saveNewRegistrationImageSuccessObserver: Observer<SaveNewRegistrationImageResponse> =
      Observer {

      }

  private val saveNewRegistrationImageFailureObserver: Observer<String> = Observer {}

  private val saveNewRegistrationImageLoadingObserver: Observer<Unit> = Observer {

  }

  private val clearResultInfoObserver: Observer<Unit> = Observer {

  }

  private val getLocationNameObserver: Observer<String> = Observer {
    locationName = it
  }

  /**
   * Both result dialogs end the flow the same way; OK clicks from dialogs with any other key do
   * nothing here.
   */
  private val alertMessageDialogListener: AlertMessageDialogListener =
      object : AlertMessageDialogListener {
        override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
          when (key) {
            DIALOG_REGISTER_SUCCESS -> {
              goToMainScreen()
            }
            DIALOG_REGISTER_FAILURE -> {
              goToMainScreen()
            }
          }
        }
      }

  private val addDataPrivacyLogSuccessObserver: Observer<AddDataPrivacyLogData> = Observer {
  }

  private val addDataPrivacyLogFailureObserver: Observer<String> = Observer {
  }

  private val addDataPrivacyLogLoadingObserver: Observer<Unit> = Observer {
  }

  /**
   * The dialog keys tell the OK listener which result dialog was closed; EXTRA_USER_INFO is only a
   * saved-state key for userInfo.
   */
  companion object {
    const val DIALOG_REGISTER_SUCCESS = "com.cylatra.easyapp.android.ui.newregister.confirm.dialog_activate_success"
    const val DIALOG_REGISTER_FAILURE = "com.cylatra.easyapp.android.ui.newregister.confirm.dialog_activate_failure"
    const val EXTRA_USER_INFO = "com.cylatra.easyapp.android.ui.news.extra_user_info"
  }

  override fun setupLayoutView(): Int {
    return R.layout.easyapp_activity_new_register_summary
  }

  /**
   * Observers are bound to this activity's lifecycle, so they get updates only while it is started
   * and are dropped when it is destroyed.
   */
  override fun prepare() {
    newRegisterSummaryViewModel.createNewRegistrationSuccess.observe(this, createNewRegistrationSuccessObserver)
    newRegisterSummaryViewModel.createNewRegistrationFailure.observe(this, createNewRegistrationFailureObserver)
    newRegisterSummaryViewModel.createNewRegistrationLoading.observe(this, createNewRegistrationLoadingObserver)

    newRegisterSummaryViewModel.saveNewRegistrationImageSuccess.observe(this, saveNewRegistrationImageSuccessObserver)
    newRegisterSummaryViewModel.saveNewRegistrationImageFailure.observe(this, saveNewRegistrationImageFailureObserver)
    newRegisterSummaryViewModel.saveNewRegistrationImageLoading.observe(this, saveNewRegistrationImageLoadingObserver)

    newRegisterSummaryViewModel.addDataPrivacyLogSuccess.observe(this, addDataPrivacyLogSuccessObserver)
    newRegisterSummaryViewModel.addDataPrivacyLogFailure.observe(this, addDataPrivacyLogFailureObserver)
    newRegisterSummaryViewModel.addDataPrivacyLogLoading.observe(this, addDataPrivacyLogLoadingObserver)

    newRegisterResultInfoViewModel.clearResultInfo.observe(this, clearResultInfoObserver)
    newRegisterResultInfoViewModel.getLocationName.observe(this, getLocationNameObserver)

    authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
    authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
    authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)

    (dialogViewModel.alertMessage as DialogLauncher).observe(this, alertMessageDialogListener as DialogListener)

    // Home leaves the whole flow for MainActivity, while back only runs the normal back handling.
    findViewById<TitlebarView>(R.id.easyapp_activity_new_register_summary_toolbar).setOnHomeClick {
      goToMainScreen()
    }

    findViewById<TitlebarView>(R.id.easyapp_activity_new_register_summary_toolbar).setOnBackClick {
      onBackPressed()
    }

    // The confirm button follows the terms checkbox, so a registration can only be sent while the
    // box is ticked.
    findViewById<CheckBox>(R.id.easyapp_activity_new_register_summary_check_box_term_and_condition).setOnCheckChangedListener {
      onCheckTermConditionChangeChange(it)
    }

    findViewById<Button>(R.id.easyapp_activity_new_register_summary_button_confirm_transaction).setOnClickListener {
      onConfirmTransactionClick()
    }
    // A click only toggles the eye button; the state change listener below does the masking work.
    findViewById<EyeViewButton>(R.id.easyapp_activity_new_register_summary_eye_view_button).setOnClickListener {
      findViewById<EyeViewButton>(R.id.easyapp_activity_new_register_summary_eye_view_button).toggle()
    }
    // True masks the fields again; false reveals them and sends a privacy log, so each reveal
    // produces one log call.
    findViewById<EyeViewButton>(R.id.easyapp_activity_new_register_summary_eye_view_button).setOnStateChange {
      if (it) maskData() else if (!it) {
        unmaskData()
        callAddLogService()
      }
    }
  }

  override fun bindView() {

  }

  override fun initialize() {

  }

  /**
   * Renders the stored flow data and starts the asynchronous lookups. For fullName, each missing
   * part becomes empty text, so with no title, first name "A" and last name "B" it reads " A B".
   */
  override fun setup() {
    updateIdCardPhoto()
    updateFacePhoto()
    val phoneNumber = mobileNumber?.formatPhoneNumber()
    val fullName = "${resultInfo?.titleName
        ?: ""} ${resultInfo?.firstName
        ?: ""} ${resultInfo?.lastName
        ?: ""}"
    val email = resultInfo?.email
    val address = resultInfo?.billingAddress
    val selectedPackage = selectedPackage?.shortNameThai
    val ascCode = resultInfo?.ascCode
    // These fallbacks are not shown on screen, because showSummaryInfo reveals the billing rows
    // only when the matching message in resultInfo is non-empty.
    val billingCycle = resultInfo?.billingCycleMessage ?: (getString(R.string.hyphen))
    val billingTotal = resultInfo?.billingTotalMessage ?: getString(R.string.hyphen)
    showSummaryInfo(phoneNumber, selectedPackage, fullName, email, address, billingCycle, billingTotal, ascCode)
    // Both answers arrive later through getLocationNameObserver and getUserInfoSuccessObserver and
    // are kept only for updateSaleTransaction.
    newRegisterResultInfoViewModel.getLocationName()
    authViewModel.getUserInfo(false)
    // Runs after showSummaryInfo has set the original text, so the fields start masked with real
    // content behind them.
    maskData()
  }

  /**
   * Reads the launch extras; absent parcelables and strings become null and absent booleans false.
   * userInfo is not among them and is fetched in setup instead.
   */
  override fun restoreArgument(bundle: Bundle) {
    idCardImage = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image")
    faceImage = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image")
    idCardResult = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result")
    mobileNumber = bundle.getString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number")
    resultInfo = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_result_info")
    selectedPackage = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_selected_package")
    isReadCard = bundle.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_read_card")
    isPassCompareFace = bundle.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_pass_compare_face")
  }

  override fun restore() {

  }

  /**
   * Uses the same keys as restoreArgument plus EXTRA_USER_INFO, so a recreated screen gets back
   * the user info it had already fetched.
   */
  override fun restoreInstanceState(savedInstanceState: Bundle) {
    idCardImage = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image")
    faceImage = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image")
    idCardResult = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result")
    mobileNumber = savedInstanceState.getString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number")
    resultInfo = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_result_info")
    selectedPackage = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_selected_package")
    isReadCard = savedInstanceState.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_read_card")
    isPassCompareFace = savedInstanceState.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_pass_compare_face")
    userInfo = savedInstanceState.getParcelable(EXTRA_USER_INFO)
  }

  /**
   * Every key here must match restoreInstanceState exactly, or that value comes back null or false
   * after recreation.
   */
  override fun saveInstanceState(outState: Bundle) {
    outState.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image", idCardImage)
    outState.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image", faceImage)
    outState.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result", idCardResult)
    outState.putString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number", mobileNumber)
    outState.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_result_info", resultInfo)
    outState.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_selected_package", selectedPackage)
    outState.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_read_card", isReadCard)
    outState.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_pass_compare_face", isPassCompareFace)
    outState.putParcelable(EXTRA_USER_INFO, userInfo)
  }

  /**
   * Builds the privacy log from resultInfo's location code, card id and CA number, plus the
   * on-screen phone, name and email. Those three are read from the views right after unmaskData
   * and passed through removeDash, maskMobileNumber(false), maskFullName and maskEmail before
   * sending.
   */
  private fun callAddLogService() {
    val locationCode = resultInfo?.locationCode
    val citizenId = resultInfo?.cardId
    val caNumber = resultInfo?.caNumber
    val maskMobileNo = findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_phone_number).text.toString().removeDash().maskMobileNumber(false)
    val fullname = findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_full_name).text.toString().maskFullName()
    val maskedEmail = findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_email).text.toString().maskEmail()
    newRegisterSummaryViewModel.addDataPrivacyLog(
        locationCode,
        citizenId,
        maskMobileNo,
        fullname,
        maskedEmail,
        caNumber
    )
  }

  /**
   * Reads the saved ID card capture from internal storage, decodes it using its stored
   * orientation, and lets Glide load the bitmap into the card image view; nothing happens without
   * an ID card image.
   */
  private fun updateIdCardPhoto() {
    idCardImage?.let { input ->
      val cameraResult = input
      val byteArray = storageUtility.getByteArrayFromInternalStorage(cameraResult.filename
          ?: "")
      val bitmap = bitmapUtility.convertToBitmap(byteArray, cameraResult.orientation)
      Glide.with(this)
          .load(bitmap)
          .into(findViewById<ImageView>(R.id.easyapp_activity_new_register_summary_image_view_card_photo))
    }
  }

  /**
   * Same path as updateIdCardPhoto, except the face bitmap is decoded without an orientation
   * argument.
   */
  private fun updateFacePhoto() {
    faceImage?.let { input ->
      val cameraResult = input
      val byteArray = storageUtility.getByteArrayFromInternalStorage(cameraResult.filename
          ?: "")
      val bitmap = bitmapUtility.convertToBitmap(byteArray)
      Glide.with(this)
          .load(bitmap)
          .into(findViewById<ImageView>(R.id.easyapp_activity_new_register_summary_image_view_face_photo))
    }
  }

  /**
   * Phone, package and name are always set. The ASC code, address, email and billing rows are only
   * made visible when their conditions hold, and nothing here hides them again.
   */
  private fun showSummaryInfo(
      phoneNumber: String?,
      selectedPackage: String?,
      fullName: String?,
      email: String?,
      address: String?,
      billingCycle: String?,
      totalBilling: String?,
      ascCode: String?
  ) {
    findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_phone_number).setOriginalText(phoneNumber)
    findViewById<TextView>(R.id.easyapp_activity_new_register_summary_text_view_selected_package).text = selectedPackage
    findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_full_name).setOriginalText(fullName)

    if (ascCode.isNotNullOrEmpty()) {
      findViewById<LinearLayout>(R.id.easyapp_activity_new_register_summary_layout_asc_code).visibility = View.VISIBLE
      findViewById<TextView>(R.id.easyapp_activity_new_register_summary_text_view_asc_code).text = ascCode
    }

    // Exact, case-sensitive match on billingMedia, so only "Hard Copy" billing shows the postal
    // address.
    if (resultInfo?.billingMedia == "Hard Copy") {
      findViewById<LinearLayout>(R.id.easyapp_activity_new_register_summary_layout_address).visibility = View.VISIBLE
      findViewById<TextView>(R.id.easyapp_activity_new_register_summary_text_view_address).text = address
    }

    if (shouldShowEmail()) {
      findViewById<LinearLayout>(R.id.easyapp_activity_new_register_summary_layout_email).visibility = View.VISIBLE
      findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_email).setOriginalText(email ?: getString(R.string.hyphen))
    }

    // The billing messages carry a leading label that is dropped before display
    if (resultInfo?.billingCycleMessage.isNotNullOrEmpty()) {
      findViewById<LinearLayout>(R.id.easyapp_activity_new_register_summary_layout_billing_cycle).visibility = View.VISIBLE
      findViewById<TextView>(R.id.easyapp_activity_new_register_summary_text_view_billing_cycle).text = (billingCycle?.replace("\u0e23\u0e2d\u0e1a\u0e1a\u0e34\u0e25\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e15\u0e31\u0e49\u0e07\u0e41\u0e15\u0e48 ", ""))
    }

    if (resultInfo?.billingTotalMessage.isNotNullOrEmpty()) {
      findViewById<LinearLayout>(R.id.easyapp_activity_new_register_summary_layout_billing_total).visibility = View.VISIBLE
      findViewById<TextView>(R.id.easyapp_activity_new_register_summary_text_view_total_billing).text = (totalBilling?.replace("\u0e23\u0e2d\u0e1a\u0e1a\u0e34\u0e25\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e15\u0e31\u0e49\u0e07\u0e41\u0e15\u0e48 ", ""))
    }

    // The date row always shows the device's current local date, never a value from the
    // registration data.
    var dateTransactionTitle = ""

    val dateNow = LocalDate.now()
    // Two-digit day and month plus a four-digit year joined by dashes, inserted into the
    // transaction date string resource with String.format.
    val pattern = "dd-MM-yyyy"
    val formatter = DateTimeFormatter.ofPattern(pattern)
    val formatString = formatter.format(dateNow)

    findViewById<TextView>(R.id.easyapp_activity_new_register_summary_text_view_transaction_date).run {
      dateTransactionTitle = String.format(getString(R.string.easyapp_new_register_summary_register_transaction_date), formatString)
      text = dateTransactionTitle
    }
  }

  /**
   * True only when an email exists, backupInfo.selectedBillType is not "total" (a null backupInfo
   * counts as not "total"), and billingMedia is exactly "SMS + Email". For example, an email with
   * bill type "total" stays hidden even under "SMS + Email".
   */
  private fun shouldShowEmail(): Boolean {
    return if (resultInfo?.email.isNotNullOrEmpty()) {
      if (resultInfo?.backupInfo?.selectedBillType != "total") {
        resultInfo?.billingMedia == "SMS + Email"
      } else {
        return false
      }
    } else {
      false
    }
  }

  /**
   * Decodes each photo straight from internal storage into its image view, skipping either one
   * whose file name is null.
   */
  private fun showFaceAndCardPhoto(
      facePhotoFileName: String?,
      cardPhotoFileName: String?
  ) {
    if (facePhotoFileName != null) {
      findViewById<ImageView>(R.id.easyapp_activity_new_register_summary_image_view_face_photo)
          .setImageBitmap(storageUtility.getBitmapFromInternalStorage(facePhotoFileName))
    }

    if (cardPhotoFileName != null) {
      findViewById<ImageView>(R.id.easyapp_activity_new_register_summary_image_view_card_photo)
          .setImageBitmap(storageUtility.getBitmapFromInternalStorage(cardPhotoFileName))
    }
  }

  private fun onCheckTermConditionChangeChange(isChecked: Boolean) {
    findViewById<Button>(R.id.easyapp_activity_new_register_summary_button_confirm_transaction).isEnabled = isChecked
  }

  /**
   * Assembles and sends the registration. profileCardImage is the base64 of the photo saved with
   * idCardResult, or null without one. cardImage is the ID card capture after bitmapUtility.resize
   * with 350, then base64-encoded.
   */
  private fun onConfirmTransactionClick() {
    val photoBase64String = idCardResult?.let { input ->
      val cardResult = input
      val bitmap = storageUtility.getBitmapFromInternalStorage(cardResult.photoFileName
          ?: "")
      bitmapUtility.convertToBase64(bitmap)
    }
    val idCardBitmap = storageUtility.getBitmapFromInternalStorage(idCardImage?.filename
        ?: "")
    val faceBitmap = storageUtility.getBitmapFromInternalStorage(faceImage?.filename
        ?: "")

    val comparePictureBase64String = bitmapUtility.convertToBase64(bitmapUtility.resize(idCardBitmap, 350))

    // Card issue and expiry dates go through formatDateFromCard with the "dd/MM/yyyy" pattern
    // before being put in the request.
    val startDateCard = idCardResult?.issueDate.formatDateFromCard("dd/MM/yyyy")
    val endDateCard = idCardResult?.expireDate.formatDateFromCard("dd/MM/yyyy")
    var is5g = false

    // The 5G flag needs a case-sensitive "5G" in the package name, Thai short name or Thai
    // statement, and is then decided by is5gPackage on productPackage. Without any "5G" text it
    // stays false whatever is5gPackage would say.
    if (selectedPackage?.packageName?.contains("5G") == true
        || selectedPackage?.shortNameThai?.contains("5G") == true
        || selectedPackage?.statementThai?.contains("5G") == true) {
      is5g = newRegisterSummaryViewModel.is5gPackage(selectedPackage?.productPackage)
    }
    createNewRegistrationRequest = newRegisterSummaryViewModel.createNewRegistrationRequest(
        resultInfo = resultInfo,
        cardImage = comparePictureBase64String,
        cardIssueDate = startDateCard,
        cardExpireDate = endDateCard,
        profileCardImage = photoBase64String,
        selectedPackage = selectedPackage,
        orderVerify = orderVerifyMapper.mapOrderVerify(isReadCard, isPassCompareFace, true),
        isReadCard = isReadCard,
        isPackage5g = is5g,
        genderUtil = genderUtil
    )
    // Result info is cleared right after the request is sent, without waiting for the result; this
    // activity's own resultInfo field is not touched.
    newRegisterSummaryViewModel.createNewRegistration(createNewRegistrationRequest)
    newRegisterResultInfoViewModel.clearResultInfo()
  }

  /**
   * Shows the success dialog with the order number in its description and a 5G sub-description
   * only when is5g is true, then records the sale with a null error message.
   */
  private fun onRegisterSuccess(response: CreateNewRegistrationData? = null, is5g: Boolean) {
    val title = getString(R.string.easyapp_new_register_summary_register_dialog_successful_title)
    val description = getString(R.string.easyapp_new_register_summary_register_dialog_successful_description, response?.orderNo)
    val sub5gDescription = if (is5g) {
      getString(R.string.easyapp_new_register_summary_register_dialog_successful_5g_sub_description)
    } else {
      null
    }
    val neutralButton = getString(R.string.easyapp_new_register_summary_register_dialog_neutral_button)
    val imageRequest = ImageRequest(resId = R.drawable.easyapp_icon_correct)
    // DIALOG_REGISTER_SUCCESS is the key alertMessageDialogListener matches to send OK clicks to
    // goToMainScreen.
    DialogManager.showAlert(title, description, sub5gDescription, neutralButton, R.layout.easyapp_dialog_new_register_summary_result, imageRequest, DIALOG_REGISTER_SUCCESS, null, supportFragmentManager)
    newRegisterSummaryViewModel.updateSaleTransaction(createNewRegistrationRequest, isReadCard, isPassCompareFace, locationName, response, null, selectedPackage, userInfo?.role)
  }

  /**
   * Shows a failure dialog with no description and records the sale with an error. The response's
   * returnMessage wins over errorMessage: an empty order number with returnMessage "X" logs "X",
   * while a failure observer call (no response) logs its own string.
   */
  private fun onRegisterFailed(response: CreateNewRegistrationData? = null, errorMessage: String? = null) {
    val title = getString(R.string.easyapp_new_register_summary_register_dialog_failure_title)
    val neutralButton = getString(R.string.easyapp_new_register_summary_register_dialog_neutral_button)
    val imageRequest = ImageRequest(resId = R.drawable.easyapp_icon_error)
    DialogManager.showAlert(title, null, null, neutralButton, R.layout.easyapp_dialog_new_register_summary_result, imageRequest, DIALOG_REGISTER_FAILURE, null, supportFragmentManager)
    newRegisterSummaryViewModel.updateSaleTransaction(createNewRegistrationRequest, isReadCard, isPassCompareFace, locationName, response, response?.returnMessage
        ?: errorMessage, selectedPackage, userInfo?.role)
  }

  /**
   * Masks the same three fields callAddLogService reads; the phone view is masked with true, while
   * the log path calls the String extension with false.
   */
  private fun maskData() {
    findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_phone_number).maskMobileNumber(true)
    findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_full_name).maskFullName()
    findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_email).maskEmail()
  }

  /**
   * Counterpart of maskData on the same three views; callAddLogService reads their text right
   * after this runs.
   */
  private fun unmaskData() {
    findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_phone_number).unmask()
    findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_full_name).unmask()
    findViewById<MaskableTextView>(R.id.easyapp_activity_new_register_summary_text_view_email).unmask()

  }

  /**
   * finishAffinity finishes this activity and those below it with the same affinity, so back from
   * MainActivity cannot return into the registration flow.
   */
  private fun goToMainScreen() {
    val intent = Intent(this, MainActivity::class.java)
    startActivity(intent)
    finishAffinity()
  }
}
