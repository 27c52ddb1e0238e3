/*
 * Collects an identity document number, checks it locally against length, prefix and checksum
 * rules for the selected card type, and then runs a chain of view-model checks before opening
 * SummaryActivity. View models injected with Koin publish success, failure and loading LiveData.
 * The observers declared as fields react to each result and start the next call, so control moves
 * from the Next button through card-type pattern validation, ID-card availability, blacklist,
 * mobile-number limit and, for ID cards with an OCR birth date, a death-status check. The
 * observers share cardId, selectedCardType, cardType and locationCode, and each must be set before
 * the step that reads it. When isPiOffline is true, a locally valid number goes straight to the
 * summary.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogManager
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialogListener
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.core.factory.CardOcrViewModelFactory
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.main.MainViewModel
import com.cylatra.easyapp.android.ui.pi.camera.PiScanIdCardActivity
import com.cylatra.easyapp.android.ui.pi.ocr.CardOcrViewModel
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.util.KeyboardUtil
import com.cylatra.easyapp.android.util.inputfilter.SpecialCharacterAndThaiAlphabetInputFilter
import com.cylatra.easyapp.android.util.inputfilter.SpecialCharacterInputFilter
import com.cylatra.easyapp.android.util.inputfilter.ThaiVowelInputFilter
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckDeathResultData
import com.cylatra.easyapp.android.vo.rest.validatecard.ValidateCardTypeData
import com.cylatra.easyapp.android.vo.rest.validatecard.ValidateCardTypeReponse
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.ocr.CardOcrInfo
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import com.cylatra.easyapp.android.vo.ui.pi.blacklist.BlackListResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.pi.mobilenumber.MobileNumberLimitResult
import com.cylatra.easyapp.android.vo.ui.pi.offline.InquiryNumberResult
import com.cylatra.easyapp.android.vo.ui.pi.offline.InquirySimResult
import com.cylatra.easyapp.android.vo.ui.pi.verifyidcard.IdCardAvailableResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.widget.TitlebarView
import com.cylatra.easyapp.android.widget.dropdown.Dropdown
import com.cylatra.easyapp.android.widget.dropdown.DropdownView
import com.cylatra.library.android.kotlin.extension.isIdCardSumValid
import com.cylatra.library.android.kotlin.extension.isNITICard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.regex.Pattern

/**
 * Overrides the EasyAppActivity hooks: argument and saved-state restore fill the fields, prepare
 * registers observers and listeners, setup configures the dropdown and the number field, and
 * initialize starts the user-info request.
 */
class VerifyCardActivity : EasyAppActivity() {

    /**
     * The two photos and the card-reader result are only carried through: they are restored from
     * extras or saved state and written back in saveInstanceState, and no check reads them.
     */
    private var idCardPhoto: CameraResult? = null

    private var facePhoto: CameraResult? = null

    private var idCardResult: IdCardResult? = null

    /**
     * Last ID number reported by CardOcrViewModel; it is saved and restored under
     * EXTRA_OCR_ID_NUMBER but not read from the launch extras.
     */
    private var ocrIdNumber: String? = null

    /**
     * Decides whether the dropdown offers only the "niti" item or the four other types, and
     * whether setDefaultSelectedType locks the dropdown.
     */
    private var isNiti: Boolean = false

    /**
     * Number put into the input field in setup and again on every card type change while online,
     * so it acts as the field's reset value.
     */
    private var idNumberFacecogkycOcr: String = ""

    /**
     * Supplies the data for the initial dropdown choice and the English birth date that decides
     * whether the death-status check runs.
     */
    private var cardOcrInfo: CardOcrInfo? = null

    /**
     * Replaced by the response of validateCardType; the first pattern in its validateList decides
     * whether the online chain continues.
     */
    private var validateCardType: ValidateCardTypeData? = null

    /**
     * Starts from extras or saved state, then is overwritten by the getPiOfflineCredential
     * observer. It switches the Next handler, ends the inquiry-number step at the summary, and
     * stops OCR numbers and type changes from filling the field.
     */
    private var isPiOffline: Boolean = false

    /**
     * Set from the inquiry-SIM result and forwarded to the summary screen; it stays null until
     * that result arrives, so the summary then receives null.
     */
    private var currentProfileSystem: String? = null

    /**
     * Dropdown value string that every validator, input style and invalid-message branch switches
     * on; it starts as "idcard".
     */
    private var selectedCardType: String = "idcard"

    /**
     * Mirrors the input field text and is updated in afterTextChanged; every check and both
     * navigation bundles use this value.
     */
    private var cardId: String = ""

    /**
     * Code string produced by cardType() and sent to checkLimitMobileNumber; it is set only
     * through cardType(), which the dropdown listener calls, and is empty before that.
     */
    private var cardType: String = ""

    /**
     * Filled by the user-info success observer; it is still empty if the limit check runs before
     * that result arrives.
     */
    private var locationCode: String = ""

    private val dateUtility: DateUtility by inject()

    private val cardOcrViewModelFactory: CardOcrViewModelFactory by inject()

    private val keyboardUtil: KeyboardUtil by inject()

    /**
     * Built in prepare through bindViewModel with the injected factory, so it cannot be read
     * before prepare runs.
     */
    private lateinit var cardOcrViewModel: CardOcrViewModel

    private val authViewModel: AuthViewModel by viewModel()

    private val verifyIdCardViewModel: VerifyIdCardViewModel by viewModel()

    private val dialogViewModel: DialogViewModel by viewModel()

    private val mainViewModel: MainViewModel by viewModel()

    /**
     * Filled by the inquiry-SIM and inquiry-number observers and passed on in goToSummaryScreen;
     * they stay empty strings when those results never arrive.
     */
    private var simStatusInquirySim: String = ""

    private var numberStatusInquiryNumber: String = ""

    private var mobileNumber: String = ""

    /**
     * Barcode results from the previous screen; inquirySim sends the text of the last entry, or ""
     * when the list is empty.
     */
    private var barcodeList: ArrayList<ScanBarcodeResult> = arrayListOf()

    /**
     * Only locationCode is kept from the profile; a null code becomes "".
     */
    private val getUserInfoSuccessObserver = Observer<UserInfo> { result ->
        locationCode = result.locationCode.orEmpty()
    }

    /**
     * User-info failure and loading are observed with empty bodies, so a failed profile request
     * shows nothing and leaves locationCode empty.
     */
    private val getUserInfoFailureObserver = Observer<String> {
    }

    private val getUserInfoLoadingObserver = Observer<Unit> {
    }

    /**
     * Runs after a valid "idcard" pattern. An available card continues to the blacklist check. A
     * false or null availability shows the invalid message and ends the chain.
     */
    private val verifyIdCardSuccessObserver = Observer<IdCardAvailableResult> { result ->
        dismissDialog()
        if (result.isIdCardAvailable == true) {
            verifyIdCardViewModel.validateIdCardBlackList(cardId)
        } else {
            showMessageDialog(getString(R.string.easyapp_pi_verify_card_get_app_3_step_invalid_message))
        }
    }

    private val verifyIdCardFailureObserver = Observer<String> {
        showDefaultErrorDialog()
    }

    private val verifyIdCardLoadingObserver = Observer<Unit> {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    /**
     * SIM status, mobile number and profile system are stored before the availability test, so
     * they reach the summary even when the SIM is not available.
     */
    private val verifyInquirySimSuccessObserver = Observer<InquirySimResult> { result ->
        simStatusInquirySim = result.simStatus.orEmpty()
        mobileNumber = result.mobileNumber.orEmpty()
        currentProfileSystem = result.currentProfileSystem.orEmpty()
        dismissDialog()
        if (result.isInquirySimAvailable == true) {
            // An available SIM starts the number inquiry for the returned mobile number, and its
            // result arrives in verifyInquiryNumberSuccessObserver.
            verifyIdCardViewModel.inquiryNumber(
                result.mobileNumber
                    .orEmpty()
            )
        } else {
            showMessageDialog(getString(R.string.easyapp_pi_offline_verify_card_get_app_3_step_invalid_message))
        }
    }

    private val verifyInquirySimFailureObserver = Observer<String> {
        showDefaultErrorDialog()
    }

    private val verifyInquirySimLoadingObserver = Observer<Unit> {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    /**
     * A null result and a user not in the blacklist both continue to the limit check with cardId,
     * locationCode and cardType. Only a confirmed blacklist hit stops the chain, with the server
     * message.
     */
    private val validateIdCardBlackListSuccessObserver =
        Observer<BlackListResult?> { result ->
            if (result != null && result.isUserInBlackList) {
                showMessageDialog(result.message)
            } else {
                verifyIdCardViewModel.checkLimitMobileNumber(cardId, locationCode, cardType)
            }
        }

    private val verifyInquiryNumberFailureObserver = Observer<String> {
        showDefaultErrorDialog()
    }

    private val verifyInquiryNumberLoadingObserver = Observer<Unit> {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    /**
     * The number state is stored before the test so the summary screen can be given it. An
     * unavailable number shows the profile error.
     */
    private val verifyInquiryNumberSuccessObserver = Observer<InquiryNumberResult> { result ->
        numberStatusInquiryNumber = result.numberState.orEmpty()
        dismissDialog()
        if (result.isInquiryNumberAvailable == true) {
            // With isPiOffline true, an available number ends the chain at the summary; online it
            // continues to the blacklist check.
            if (isPiOffline) {
                goToSummaryScreen()
            } else {
                verifyIdCardViewModel.validateIdCardBlackList(cardId)
            }
        } else {
            showMessageDialog(getString(R.string.easyapp_get_number_profile_error))
        }
    }

    private val validateIdCardBlackListFailureObserver = Observer<String> {
        showMessageDialog(it)
    }

    private val validateIdCardBlackListLoadingObserver = Observer<Unit> {
        showLoading()
    }

    /**
     * Final shared step of the online chain. When the limit is not reached, only "idcard" with an
     * OCR English birth date runs the death-status check. For example, a passport under the limit
     * goes straight to the summary, while an ID card with a birth date calls checkDeathStatus with
     * the date reformatted by dateUtility.getBirthDay.
     */
    private val checkLimitMobileNumberSuccessObserver =
        Observer<MobileNumberLimitResult?> { result ->
            dismissDialog()
            if (result != null && result.isUserReachLimitation) {
                showMessageDialog(result.message)
            } else {
                when (selectedCardType) {
                    "idcard" -> {
                        if (cardOcrInfo?.englishBirthDate == null) {
                            goToSummaryScreen()
                        } else {
                            verifyIdCardViewModel.checkDeathStatus(
                                cardId,
                                dateUtility.getBirthDay(
                                    cardOcrInfo?.englishBirthDate ?: ""
                                )
                            )
                        }
                    }
                    else -> goToSummaryScreen()
                }
            }
        }

    /**
     * A failed death-status call does not block the user: the loading dialog is closed and the
     * flow still opens the summary.
     */
    private val checkDeathStatusFailureObserver = Observer<String> {
        dismissDialog()
        goToSummaryScreen()
    }

    private val checkDeathStatusLoadingObserver = Observer<Unit> {
        showLoading()
    }

    /**
     * Only a result without the error flag and with stCode "0" reaches the summary. An error flag,
     * any other code or a missing code shows the laser-check dialog. For example, stCode "1" shows
     * that code with its stDesc, and a null result shows the dialog with empty code and
     * description.
     */
    private val checkDeathStatusSuccessObserver = Observer<CheckDeathResultData?> { result ->
        dismissDialog()
        if (result?.dataInfo?.isError == true) {
            showCheckcardCidByLaserDialog(result)
        } else {
            when (result?.dataInfo?.dataInfo?.stCode) {
                "0" -> {
                    goToSummaryScreen()
                }
                else -> {
                    if (result != null) {
                        showCheckcardCidByLaserDialog(result)
                    } else {
                        DialogManager.showCheckcardCidByLaserDialog("", "", supportFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * When the flag is offline, clearing the field drops any prefilled or OCR number;
     * afterTextChanged then resets cardId to "" and disables Next.
     */
    private val getPiOfflineCredentialObserver = Observer<Boolean> { isOffline ->
        isPiOffline = isOffline
        if (isPiOffline) {
            findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).setText("")
        }
    }

    private val checkLimitMobileNumberFailureObserver = Observer<String> {
        showMessageDialog(it)
    }

    private val checkLimitMobileNumberLoadingObserver = Observer<Unit> {
        showLoading()
    }

    /**
     * The OCR number fills the field only when it passes isIdValid for the current
     * selectedCardType and the screen is online; otherwise it is only stored and logged.
     */
    private val getCardInfoSuccessObserver = Observer<CardOcrInfo> { cardInfo ->
        ocrIdNumber = cardInfo.idNumber
        if (isIdValid(ocrIdNumber ?: "") && !isPiOffline) {
            findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).setText(
                ocrIdNumber
            )
        }
        Timber.d("DEBUG_CARD_INFO: id number ${cardInfo.idNumber}")
    }

    /**
     * OCR failure and loading have empty bodies, so a failed OCR request leaves the field as it
     * was.
     */
    private val getCardInfoFailureObserver = Observer<String> {
    }

    private val getCardInfoLoadingObserver = Observer<Unit> {
    }

    /**
     * If the response, its data or validateList is null, nothing further happens and no message is
     * shown. Only index 0 is read, so the list must hold at least one entry. Pattern.matches needs
     * the whole cardId to match. For example, "/^[0-9]{13}$/" becomes "^[0-9]{13}$", which accepts
     * "1234567890123" but not "123456789012".
     */
    private val validateCardTypeSuccessObserver = Observer<ValidateCardTypeReponse?> { response ->
        val validateCardTypeObject = response?.data
        validateCardType = validateCardTypeObject
        validateCardType?.validateList?.let { validateList ->
            // The pattern is wrapped in delimiter characters that are stripped before matching
            val isValid = Pattern.matches(
                validateList[0].pattern.toString().let { it.substring(1, it.length - 1) },
                cardId
            )
            if (isValid) {
                // ID cards need the availability check before the blacklist check; other types go
                // straight to the blacklist.
                if (selectedCardType != "idcard") {
                    verifyIdCardViewModel.validateIdCardBlackList(cardId)
                } else {
                    verifyIdCardViewModel.verifyIdCard(cardId)
                }
            } else {
                showInvalidMessage()
            }
        }
    }

    /**
     * A failed type lookup is reported as an invalid number of the selected type.
     */
    private val validateCardTypeFailureObserver = Observer<String> {
        showInvalidMessage()
    }

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_pi_verify_card
    }

    override fun bindView() {
    }

    /**
     * Every observer is registered with this activity as lifecycle owner, so LiveData delivers
     * results only while the activity is started and removes the observers when it is destroyed.
     */
    override fun prepare() {
        // Created through the injected factory rather than viewModel(), because CardOcrViewModel
        // is built by CardOcrViewModelFactory.
        cardOcrViewModel = bindViewModel(
            CardOcrViewModel::class.java,
            cardOcrViewModelFactory
        )

        cardOcrViewModel.getCardInfoSuccess.observe(this, getCardInfoSuccessObserver)
        cardOcrViewModel.getCardInfoFailure.observe(this, getCardInfoFailureObserver)
        cardOcrViewModel.getCardInfoLoading.observe(this, getCardInfoLoadingObserver)

        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)

        verifyIdCardViewModel.verifyIdCardSuccess.observe(this, verifyIdCardSuccessObserver)
        verifyIdCardViewModel.verifyIdCardFailure.observe(this, verifyIdCardFailureObserver)
        verifyIdCardViewModel.verifyIdCardLoading.observe(this, verifyIdCardLoadingObserver)

        verifyIdCardViewModel.validateIdCardBlackListSuccess.observe(
            this,
            validateIdCardBlackListSuccessObserver
        )
        verifyIdCardViewModel.validateIdCardBlackListFailure.observe(
            this,
            validateIdCardBlackListFailureObserver
        )
        verifyIdCardViewModel.validateIdCardBlackListLoading.observe(
            this,
            validateIdCardBlackListLoadingObserver
        )

        verifyIdCardViewModel.checkLimitMobileNumberSuccess.observe(
            this,
            checkLimitMobileNumberSuccessObserver
        )
        verifyIdCardViewModel.checkLimitMobileNumberFailure.observe(
            this,
            checkLimitMobileNumberFailureObserver
        )
        verifyIdCardViewModel.checkLimitMobileNumberLoading.observe(
            this,
            checkLimitMobileNumberLoadingObserver
        )

        verifyIdCardViewModel.checkDeathStatusSuccess.observe(
            this, checkDeathStatusSuccessObserver
        )
        verifyIdCardViewModel.checkDeathStatusFailure.observe(
            this, checkDeathStatusFailureObserver
        )
        verifyIdCardViewModel.checkDeathStatusLoading.observe(
            this, checkDeathStatusLoadingObserver
        )

        verifyIdCardViewModel.validateCardTypeSuccess.observe(
            this, validateCardTypeSuccessObserver
        )
        verifyIdCardViewModel.validateCardTypeFailure.observe(
            this, validateCardTypeFailureObserver
        )

        verifyIdCardViewModel.verifyInquirySimSuccess.observe(
            this,
            verifyInquirySimSuccessObserver
        )

        verifyIdCardViewModel.verifyInquirySimFailure.observe(
            this,
            verifyInquirySimFailureObserver
        )

        verifyIdCardViewModel.verifyInquirySimLoading.observe(
            this,
            verifyInquirySimLoadingObserver
        )

        verifyIdCardViewModel.verifyInquiryNumberSuccess.observe(
            this,
            verifyInquiryNumberSuccessObserver
        )
        verifyIdCardViewModel.verifyInquiryNumberFailure.observe(
            this,
            verifyInquiryNumberFailureObserver
        )
        verifyIdCardViewModel.verifyInquiryNumberLoading.observe(
            this,
            verifyInquiryNumberLoadingObserver
        )

        // Receives the offline flag requested at the end of setup.
        mainViewModel.getPiOfflineCredential.observe(this, getPiOfflineCredentialObserver)

        // Only OK presses on dialogs keyed "com.cylatra.easyapp.dialog.key_message" return to the
        // scan screen; other keys are ignored.
        dialogViewModel.alertMessage.observe(this, object : AlertMessageDialogListener {
            override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
                when (key) {
                    "com.cylatra.easyapp.dialog.key_message" -> {
                        goToScanIdCardScreen()
                    }
                    else -> {
                    }
                }
            }
        })

        findViewById<TitlebarView>(R.id.easyapp_activity_pi_verify_card_title_bar_view)
            .setOnBackClick { onBackPressed() }
        findViewById<TitlebarView>(R.id.easyapp_activity_pi_verify_card_title_bar_view)
            .setOnHomeClick { goToMainActivity() }

        // With isPiOffline true, only the local format is checked before the summary opens;
        // online, the server chain starts with validateCardType.
        findViewById<Button>(R.id.easyapp_activity_pi_verify_card_button_next)
            .setOnClickListener {
                if (isPiOffline) {
                    verifyCardTypePiOffile()
                } else {
                    verifyCardType()
                }
            }

        findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Callback before a change has occured to the edit text.
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Callback on any changes occuring to the edit text.
                }

                // Runs on every change, including the setText calls from setup and the observers.
                // Next is enabled only at a valid character count, and the keyboard hides at the
                // type's maximum length. For example, with "idcard" selected, 12 digits leave Next
                // disabled, and the 13th enables it and hides the keyboard.
                override fun afterTextChanged(s: Editable?) {
                    cardId = findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number)
                            .text
                            .toString()

                    findViewById<Button>(R.id.easyapp_activity_pi_verify_card_button_next).isEnabled =
                            isCharacterCountValid(cardId)

                    if (hasReachMaxLength(cardId)) {
                        keyboardUtil.hideKeyboard(
                            this@VerifyCardActivity,
                            findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number)
                        )
                    }
                }
            })
    }

    /**
     * Reads the extras passed by the previous screen; missing booleans default to false and a
     * missing barcode list becomes an empty list.
     */
    override fun restoreArgument(bundle: Bundle) {
        val extraIdCardPhoto =
            bundle.getParcelable<CameraResult>("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo")
        val extraFacePhoto =
            bundle.getParcelable<CameraResult>("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo")
        val extraIdCardInfo =
            bundle.getParcelable<IdCardResult>("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info")
        val extraIsNiti = bundle.getBoolean("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.is_niti")
        // The "" default keeps idNumberFacecogkycOcr non-null when the key is absent.
        val extraIdNumberFacecogkycOcr =
            bundle.getString("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr", "")
        val extraBirthdayFacecogkycOcr =
            bundle.getParcelable<CardOcrInfo>("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr")
        val extraValidateCardType =
            bundle.getParcelable<ValidateCardTypeData>(EXTRA_VALIDATE_CARD_TYPE)
        val extraIsPiOffline = bundle.getBoolean(EXTRA_IS_PI_OFFLINE)
        val extraBarcodeList = bundle.getParcelableArrayList<ScanBarcodeResult>(
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result"
        )

        idCardPhoto = extraIdCardPhoto
        facePhoto = extraFacePhoto
        idCardResult = extraIdCardInfo
        isNiti = extraIsNiti
        idNumberFacecogkycOcr = extraIdNumberFacecogkycOcr
        cardOcrInfo = extraBirthdayFacecogkycOcr
        validateCardType = extraValidateCardType
        isPiOffline = extraIsPiOffline
        barcodeList = extraBarcodeList ?: arrayListOf()
    }

    override fun initialize() {
        // Starts the profile request whose success observer sets locationCode for the later limit
        // check.
        authViewModel.getUserInfo(false)
    }

    /**
     * Reads back the keys written in saveInstanceState; a missing barcode list falls back to an
     * empty list.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        idCardPhoto =
                savedInstanceState.getParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo")
        facePhoto =
                savedInstanceState.getParcelable("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo")
        idCardResult =
                savedInstanceState.getParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info")
        ocrIdNumber = savedInstanceState.getString(EXTRA_OCR_ID_NUMBER)
        isNiti = savedInstanceState.getBoolean("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.is_niti")
        idNumberFacecogkycOcr =
                savedInstanceState.getString("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr", "")
        cardOcrInfo =
                savedInstanceState.getParcelable("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr")
        validateCardType =
                savedInstanceState.getParcelable(EXTRA_VALIDATE_CARD_TYPE)
        isPiOffline = savedInstanceState.getBoolean(EXTRA_IS_PI_OFFLINE)
        barcodeList = savedInstanceState.getParcelableArrayList(
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result"
        ) ?: arrayListOf()
    }

    /**
     * The dropdown items must exist before setDefaultSelectedType selects one.
     * setEditTextStyleByCardType must follow because it reads the chosen selectedCardType. The
     * offline flag is requested last, and an offline answer clears the number just filled in.
     */
    override fun setup() {
        setupDropdown()
        if(!isPiOffline){
            setDefaultSelectedType()
        }
        findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).setText(
            idNumberFacecogkycOcr
        )
        setEditTextStyleByCardType()
        mainViewModel.getPiOfflineCredential()
    }

    override fun restore() {
    }

    /**
     * Uses the same keys that restoreInstanceState reads back.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelable("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo", idCardPhoto)
        outState.putParcelable("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo", facePhoto)
        outState.putParcelable("com.cylatra.easyapp.android.ui.pi.card_reader.id_card_info", idCardResult)
        outState.putString(EXTRA_OCR_ID_NUMBER, ocrIdNumber)
        outState.putBoolean("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.is_niti", isNiti)
        outState.putString(
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.id_number_facecogykyc_ocr",
            idNumberFacecogkycOcr
        )
        outState.putBoolean(EXTRA_IS_PI_OFFLINE, isPiOffline)
        outState.putParcelable(
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr",
            cardOcrInfo
        )
        outState.putParcelable(
            EXTRA_VALIDATE_CARD_TYPE,
            validateCardType
        )
    }

    /**
     * A missing code or description is passed to the dialog as "".
     */
    private fun showCheckcardCidByLaserDialog(result: CheckDeathResultData) {
        val errorCode = result.dataInfo?.dataInfo?.stCode ?: ""
        val errorDesc = result.dataInfo?.dataInfo?.stDesc ?: ""
        DialogManager.showCheckcardCidByLaserDialog(
            errorCode,
            errorDesc,
            supportFragmentManager
        )
    }

    /**
     * Maps the dropdown value to the code string sent in the limit check: "idcard" gives "1",
     * "passport" "3", "alien" "6", "niti" "12" and "work_permit" "21"; any other value gives "".
     */
    private fun cardType(cardType: String) {
        when (cardType) {
            "idcard" -> {
                this.cardType = "1"
            }
            "passport" -> {
                this.cardType = "3"
            }
            "alien" -> {
                this.cardType = "6"
            }
            "niti" -> {
                this.cardType = "12"
            }
            "work_permit" -> {
                this.cardType = "21"
            }
            else -> {
                this.cardType = ""
            }
        }
    }

    /**
     * Each item's value is the string that every branch on selectedCardType matches; the label and
     * icon are for display only. Selecting an item updates selectedCardType and cardType and
     * restyles the field, which also resets its text while online.
     */
    private fun setupDropdown() {
        findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type).setDropdownItemList(
            if (isNiti) {
                arrayListOf(
                    Dropdown.Item(
                        getString(R.string.easyapp_pi_verify_card_legal_entity),
                        R.drawable.easyapp_ic_card_type_work_permit,
                        "niti"
                    )
                )
            } else {
                arrayListOf(
                    Dropdown.Item(
                        getString(R.string.easyapp_pi_verify_card_thai_citizen),
                        R.drawable.easyapp_ic_card_type_thai_citizen,
                        "idcard"
                    ),
                    Dropdown.Item(
                        getString(R.string.easyapp_pi_verify_card_passport),
                        R.drawable.easyapp_ic_card_type_passport,
                        "passport"
                    ),
                    Dropdown.Item(
                        getString(R.string.easyapp_pi_verify_card_alien),
                        R.drawable.easyapp_ic_card_type_alien,
                        "alien"
                    ),
                    Dropdown.Item(
                        getString(R.string.easyapp_pi_verify_card_work_permit),
                        R.drawable.easyapp_ic_card_type_work_permit,
                        "work_permit"
                    )
                )
            }
        )

        findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type).setOnItemSelectedListener(
            object : DropdownView.OnItemSelectedListener {
                override fun onItemSelected(item: Dropdown.Item) {
                    selectedCardType = item.value ?: ""
                    cardType(item.value ?: "")
                    setEditTextStyleByCardType()
                }
            }
        )
    }

    /**
     * No server call is made on this path; only isIdValid for the selected type decides between
     * the summary and the invalid message.
     */
    private fun verifyCardTypePiOffile() {
        if (isIdValid(cardId)) {
            goToSummaryScreen()
        } else {
            if (!isIdValid(cardId)) {
                showInvalidMessage()
            }
        }
    }

    private fun verifyCardType() {
        if (isIdValid(cardId)) {
            verifyIdCardViewModel.validateCardType(selectedCardType)
        } else {
            if (!isIdValid(cardId)) {
                showInvalidMessage()
            }
        }
    }

    /**
     * Sends the text of the last scanned barcode, or "" when the list is empty, after the same
     * local check the Next button uses.
     */
    private fun inquirySim() {
        if (isIdValid(cardId)) {
            verifyIdCardViewModel.inquirySim(
                barcodeList.lastOrNull()?.barcodeText ?: ""
            )
        } else {
            if (!isIdValid(cardId)) {
                showInvalidMessage()
            }
        }
    }

    /**
     * Chooses the initial dropdown item from OCR data. With neither a passport machine code nor an
     * ID number (also when cardOcrInfo is null), or without a passport number, it selects "niti"
     * and locks the dropdown when isNiti is set, or selects a clickable "idcard" otherwise. A
     * passport number with confidence of at least 0.9 selects "passport" and also sets
     * selectedCardType. A lower or missing confidence, read as 0, falls back to "idcard". For
     * example, 0.85 gives idcard and 0.95 gives passport.
     */
    private fun setDefaultSelectedType() {


        if (TextUtils.isEmpty(cardOcrInfo?.machineCodePassport) && TextUtils.isEmpty(cardOcrInfo?.idNumber)) {
            if (isNiti){
                findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type)
                    .setSelectItem("niti")
                findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type)
                    .isClickable = false
            }else{
                findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type)
                    .setSelectItem("idcard")
                findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type)
                    .isClickable = true
            }

        }else if(cardOcrInfo?.passportNumberPassport != null){
            val registrationCodeConfidence = cardOcrInfo?.passportNumberConfidence?.toFloat() ?: 0.0f
            if (registrationCodeConfidence < 0.9) {
                findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type)
                    .setSelectItem("idcard")
                findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type)
                    .isClickable = true
            } else {
                selectedCardType = "passport"
                findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type)
                    .setSelectItem("passport")
            }

        }else{
            if (isNiti){
                findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type)
                    .setSelectItem("niti")
                findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type)
                    .isClickable = false
            }else{
                findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type)
                    .setSelectItem("idcard")
                findViewById<DropdownView>(R.id.easyapp_activity_pi_verify_card_button_card_type)
                    .isClickable = true
            }
        }




    }

    /**
     * While online, the text is reset to idNumberFacecogkycOcr before the new rules apply, so
     * typed input is replaced on each type change. The three 13-character types get a numeric
     * keyboard and a 13-character length filter. "niti" and "passport" get a text keyboard and a
     * 20-character length filter, each with its own character filter. An unknown type keeps the
     * previous settings.
     */
    private fun setEditTextStyleByCardType() {
        if (!isPiOffline) {
            findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number)
                .setText(idNumberFacecogkycOcr)
        }

        when (selectedCardType) {
            "idcard" -> {
                findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).filters =
                    arrayOf(
                        InputFilter.LengthFilter(13),
                        SpecialCharacterInputFilter()
                    )
            }
            "alien" -> {
                findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).filters =
                    arrayOf(
                        InputFilter.LengthFilter(13),
                        SpecialCharacterInputFilter()
                    )
            }
            "work_permit" -> {
                findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).filters =
                    arrayOf(
                        InputFilter.LengthFilter(13),
                        SpecialCharacterInputFilter()
                    )
            }
            "niti" -> {
                findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).filters =
                    arrayOf(
                        InputFilter.LengthFilter(20),
                        ThaiVowelInputFilter()
                    )
            }
            "passport" -> {
                findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).filters =
                    arrayOf(
                        InputFilter.LengthFilter(20),
                        SpecialCharacterAndThaiAlphabetInputFilter()
                    )
            }
        }
    }

    /**
     * Local format rule for each type; unknown types are invalid. For example, "1234567890123"
     * passes the idcard length and prefix tests and then depends on isIdCardSumValid. The same
     * number fails "alien", which needs a first digit of 0, 6 or 7. Any 13 characters pass
     * "work_permit".
     */
    private fun isIdValid(cardId: String): Boolean {
        when (selectedCardType) {
            "idcard" -> {
                return isThaiIdCard(cardId)
            }
            "alien" -> {
                return isAlienCard(cardId)
            }
            "work_permit" -> {
                return isWorkPermitCard(cardId)
            }
            "niti" -> {
                return cardId.length in 6..20
            }
            "passport" -> {
                return cardId.length in 6..20
            }
        }
        return false
    }

    /**
     * Gates the Next button: exactly 13 characters for the numeric types and 6 to 20 for "niti"
     * and "passport". It differs from isIdValid only in skipping the prefix and checksum tests.
     */
    private fun isCharacterCountValid(cardId: String): Boolean {
        when (selectedCardType) {
            "idcard" -> {
                return cardId.length == 13
            }
            "alien" -> {
                return cardId.length == 13
            }
            "work_permit" -> {
                return cardId.length == 13
            }
            "niti" -> {
                return cardId.length in 6..20
            }
            "passport" -> {
                return cardId.length in 6..20
            }
        }
        return false
    }

    /**
     * Each limit equals the LengthFilter size set for that type, so the keyboard hides once no
     * further character can be typed.
     */
    private fun hasReachMaxLength(cardId: String): Boolean {
        when (selectedCardType) {
            "idcard" -> {
                return cardId.length == 13
            }
            "alien" -> {
                return cardId.length == 13
            }
            "work_permit" -> {
                return cardId.length == 13
            }
            "niti" -> {
                return cardId.length == 20
            }
            "passport" -> {
                return cardId.length == 20
            }
        }
        return false
    }

    /**
     * An unknown type produces a dialog with an empty message.
     */
    private fun showInvalidMessage() {
        showMessageDialog(
            when (selectedCardType) {
                "idcard" -> {
                    getString(R.string.easyapp_pi_verify_card_id_card_invalid)
                }
                "alien" -> {
                    getString(R.string.easyapp_pi_verify_card_alien_card_invalid)
                }
                "work_permit" -> {
                    getString(R.string.easyapp_pi_verify_card_work_permit_card_invalid)
                }
                "niti" -> {
                    getString(R.string.easyapp_pi_verify_card_card_legal_invalid)
                }
                "passport" -> {
                    getString(R.string.easyapp_pi_verify_card_passport_card_invalid)
                }
                else -> {
                    ""
                }
            }
        )
    }

    /**
     * Incoming extras are added after the new values, so an incoming extra under
     * EXTRA_CARD_TYPE_STRING or EXTRA_CARD_ID overrides the current type and number. Here intent
     * is still the activity's intent, because the local val shadows it only from the next line.
     * finishAffinity then closes this activity and those below it with the same affinity.
     */
    private fun goToScanIdCardScreen() {
        val bundle = Bundle()
        bundle.putString(EXTRA_CARD_TYPE_STRING, selectedCardType)
        bundle.putString(EXTRA_CARD_ID, cardId)
        intent?.extras?.let { bundle.putAll(it) }
        val intent = Intent(this, PiScanIdCardActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Incoming extras override the values set above in the same way. This activity is not
     * finished, so the summary's back navigation returns here.
     */
    private fun goToSummaryScreen() {
        val bundle = Bundle()
        bundle.putString(EXTRA_CARD_TYPE_STRING, selectedCardType)
        bundle.putString(EXTRA_CARD_ID, cardId)
        bundle.putString(EXTRA_SIM_STATUS_INQUIRY_SIM, simStatusInquirySim)
        bundle.putString(EXTRA_SIM_MOBILE_NUMBER, mobileNumber)
        bundle.putString(EXTRA_CURRENT_PROFILE_SYSTEM, currentProfileSystem)
        intent?.extras?.let { bundle.putAll(it) }
        val intent = Intent(this, SummaryActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun goToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Null or empty input returns false before the library extension is called.
     */
    private fun isNITICard(identityCard: String?): Boolean {
        if (identityCard.isNullOrEmpty()) {
            return false
        }
        return identityCard.isNITICard()
    }

    /**
     * Needs exactly 13 characters and a first character other than 0, 6 or 7 before the checksum
     * is tested; getOrNull(0) is non-null here because the length is already 13.
     */
    private fun isThaiIdCard(identityCard: String?): Boolean {
        if (identityCard == null || identityCard.length != 13) {
            return false
        }
        val prefix = arrayOf("0", "6", "7")
        val isPrefix = prefix.contains(identityCard.getOrNull(0).toString())
        if (isPrefix) {
            return false
        }
        return identityCard.isIdCardSumValid()
    }

    /**
     * Uses the opposite prefix rule from isThaiIdCard: the first character must be 0, 6 or 7, and
     * then the same checksum applies.
     */
    private fun isAlienCard(identityCard: String?): Boolean {
        if (identityCard == null || identityCard.length != 13) {
            return false
        }
        val prefix = arrayOf("0", "6", "7")
        val isPrefix = (prefix.contains(identityCard.getOrNull(0).toString()))
        if (!isPrefix) {
            return false
        }
        return identityCard.isIdCardSumValid()
    }

    /**
     * Only the length is tested, so any 13 characters, digits or not, are accepted.
     */
    private fun isWorkPermitCard(identityCard: String?): Boolean {
        if (identityCard == null || identityCard.length != 13) {
            return false
        }
        return true
    }

    /**
     * Bundle keys for extras and saved state; changing a value stops bundles written under the old
     * key from being read here.
     */
    companion object {
        const val EXTRA_VALIDATE_CARD_TYPE: String =
            "com.cylatra.easyapp.android.ui.reuseable.barcode.barcode_scanner.validate_card_type"

        const val EXTRA_CARD_ID: String =
            "com.cylatra.easyapp.android.ui.pi.confirm.card_id"

        const val EXTRA_CARD_TYPE_STRING: String =
            "com.cylatra.easyapp.android.ui.pi.confirm.card_type_string"

        const val EXTRA_SIM_STATUS_INQUIRY_SIM: String =
            "com.cylatra.easyapp.android.ui.main.main.simStatusInquirySim"

        const val EXTRA_SIM_MOBILE_NUMBER: String =
            "com.cylatra.easyapp.android.ui.main.main.simMobileNumber"

        const val EXTRA_CURRENT_PROFILE_SYSTEM: String =
            "com.cylatra.easyapp.android.ui.main.main.currentProfileSystem"

        const val EXTRA_OCR_ID_NUMBER: String =
            "com.cylatra.easyapp.android.ui.pi.confirm.id_number"

        const val EXTRA_IS_PI_OFFLINE: String =
            "com.cylatra.easyapp.android.ui.main.main.is_pi_offline"
    }
}
