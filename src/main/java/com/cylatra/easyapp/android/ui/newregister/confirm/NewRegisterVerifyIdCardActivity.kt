/*
 * Lets a user identify a customer for new registration by typing a card number and a birth date,
 * then checks the customer and their existing billing before moving to the scan or photo screen.
 * Typing a full-length number asks NewRegisterVerifyIdCardViewModel to validate the customer, and
 * a returned birthdate fills and locks the birth-date dropdowns. Pressing Next repeats that
 * validation with isClickBtnNext set, which routes the success into verifyCardType, the age check
 * and then a fixed chain in BillingViewModel: billing accounts, then NetExtreme, then convergent
 * bills. A card-read path runs expiry date, age, province and zip-code lookups before the same
 * validation and billing chain. The flags gathered along the way are saved in instance state and
 * passed as extras to the next screen.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.isAlienIdCard
import com.cylatra.easyapp.android.extension.isThaiIdCard
import com.cylatra.easyapp.android.extension.trimBangkokProvince
import com.cylatra.easyapp.android.helper.reader.CardReaderManager
import com.cylatra.easyapp.android.ui.billing.BillingViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.newregister.camera.NewRegisterScanIdCardActivity
import com.cylatra.easyapp.android.ui.newregister.camera.NewRegisterTakePhotoActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.DropDownItemCreator
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.util.html.HtmlCompat
import com.cylatra.easyapp.android.util.inputfilter.SpecialCharacterInputFilter
import com.cylatra.easyapp.android.vo.rest.billing.account.BillingAccount
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeData
import com.cylatra.easyapp.android.vo.rest.location.Province
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.CustomerInfo
import com.cylatra.easyapp.android.vo.ui.billing.cvg.ConvergentBillResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.widget.dropdown.Dropdown
import com.cylatra.easyapp.android.widget.dropdown.DropdownView
import kotlinx.android.synthetic.main.easyapp_activity_new_register_verify_id_card.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate

/**
 * Each observer below is a field, so the same instance is registered once in prepare; the
 * ViewModels push results back through LiveData, and each success observer moves the flow on by
 * calling the next ViewModel method.
 */
class NewRegisterVerifyIdCardActivity : EasyAppActivity() {

    companion object {

        private const val FILE_NAME: String = "kyc_face_on_id_card_photo"

        /**
         * Bundle keys used both for saved instance state and for extras handed to the next
         * screens; the literal keys used elsewhere in this class play the same role.
         */
        const val EXTRA_CARD_TYPE_STRING = "com.cylatra.easyapp.android.ui.newregister.confirm.card_type_string"
        const val EXTRA_SELECTED_CARD_TYPE = "com.cylatra.easyapp.android.ui.newregister.confirm.selected_card_type"
        const val EXTRA_HAS_BILLING_ACCOUNT =  "com.cylatra.easyapp.android.ui.newregister.confirm.has_billing_account"
        const val EXTRA_BIRTHDAY = "com.cylatra.easyapp.android.ui.newregister.confirm.birthdate"
    }

    /**
     * Kept in step with selectedCardType by the dropdown listener, which only changes it for value
     * "1100"; restoring state without the key gives an empty string.
     */
    private var cardTypeString: String = "idcard"
    /**
     * Drives the input type, the length filter and both ID checks; 1100 is the only value offered
     * by the dropdown built in prepare, and any value outside 1100, 1300 and 2100 makes isIdValid
     * and isCharacterCountValid return false.
     */
    private var selectedCardType: Int = 1100
    /**
     * Null on the manual path because Next clears it; getBillingConvergentSuccessObserver uses
     * null to choose the scan screen over the photo screen.
     */
    var idCardResult: IdCardResult? = null
    /**
     * When true, a successful customer validation goes straight on to the billing lookups instead
     * of waiting for Next; the Next button and the card-number watcher both reset it to false.
     */
    var isCardRead = false
    /**
     * Set from the typed number; billing calls fall back to idCardResult's docId only when this is
     * null.
     */
    var cardId: String? = null
    private var hasBillingAccount = false
    private var hasBillingConvergent = false
    private var hasBillingNetExtreme = false
    /**
     * Tells validateCustomerSuccessObserver whether the validation came from Next, which runs
     * verifyCardType, or from typing, which only fills the birth date.
     */
    private var isClickBtnNext = false

    /**
     * Day, month and year items joined without separators by verifyCardType, then passed on as an
     * extra.
     */
    var birthday: String? = null

    /**
     * Released in onDestroy.
     */
    internal val cardReader = CardReaderManager()

    private val newRegisterResultInfoViewModel by viewModel<NewRegisterResultInfoViewModel>()
    internal val newRegisterVerifyIdCardViewModel by viewModel<NewRegisterVerifyIdCardViewModel>()
    private val billingViewModel by viewModel<BillingViewModel>()

    internal val storageUtility by inject<StorageUtility>()
    internal val bitmapUtility by inject<BitmapUtility>()
    private val dropDownItemCreator by inject<DropDownItemCreator>()

    /**
     * Holds a reference to this activity and is registered on cardReader in setupCardReader.
     */
    private val statusListener: CardReaderManager.StatusListener = StatusListener(this)

    override fun setupLayoutView(): Int =
        R.layout.easyapp_activity_new_register_verify_id_card

    override fun restoreArgument(savedInstanceState: Bundle) {
    }

    override fun bindView() {
    }

    /**
     * Wires the observers, the title bar, the card-type dropdown, the Next button, the card-number
     * watcher and the three birth-date dropdowns.
     */
    override fun prepare() {

        this.newRegisterVerifyIdCardViewModel.validateCustomerSuccess.observe(this, validateCustomerSuccessObserver)
        this.newRegisterVerifyIdCardViewModel.validateCustomerFailure.observe(this, validateCustomerFailureObserver)
        this.newRegisterVerifyIdCardViewModel.validateCustomerLoading.observe(this, validateCustomerLoadingObserver)
        this.newRegisterVerifyIdCardViewModel.getAllProvinceSuccess.observe(this, getAllProvinceSuccessObserver)
        this.newRegisterVerifyIdCardViewModel.getAllProvinceFailure.observe(this, getAllProvinceFailureObserver)
        this.newRegisterVerifyIdCardViewModel.getAllProvinceLoading.observe(this, getAllProvinceLoadingObserver)
        this.newRegisterVerifyIdCardViewModel.queryZipCodeSuccess.observe(this, queryZipCodeSuccessObserver)
        this.newRegisterVerifyIdCardViewModel.queryZipCodeFailure.observe(this, queryZipCodeFailureObserver)
        this.newRegisterVerifyIdCardViewModel.queryZipCodeLoading.observe(this, queryZipCodeLoadingObserver)
        this.newRegisterVerifyIdCardViewModel.validateCustomerAge.observe(this, validateCustomerAgeObserver)
        this.newRegisterVerifyIdCardViewModel.validateCardExpireDate.observe(this, validateCardExpireDateAgeObserver)

        newRegisterResultInfoViewModel.clearResultInfo.observe(this, clearResultInfoObserver)

        this.billingViewModel.getBillingAccountSuccess.observe(this, getBillingAccountSuccessObserver)
        this.billingViewModel.getBillingAccountFailure.observe(this, getBillingAccountFailureObserver)
        this.billingViewModel.getBillingAccountLoading.observe(this, getBillingAccountLoadingObserver)
        this.billingViewModel.getBillingNetExtremeSuccess.observe(this, getBillingNetExtremeSuccessObserver)
        this.billingViewModel.getBillingNetExtremeFailure.observe(this, getBillingNetExtremeFailureObserver)
        this.billingViewModel.getBillingNetExtremeLoading.observe(this, getBillingNetExtremeLoadingObserver)
        this.billingViewModel.getBillingConvergentSuccess.observe(this, getBillingConvergentSuccessObserver)
        this.billingViewModel.getBillingConvergentFailure.observe(this, getBillingConvergentFailureObserver)
        this.billingViewModel.getBillingConvergentLoading.observe(this, getBillingConvergentLoadingObserver)

        this.newRegisterVerifyIdCardViewModel.validateCustomerAgeUzeed.observe(this, validateCustomerAgeUzeedObserver)

        // Home closes this screen, while back goes through the normal back handling.
        easyapp_activity_new_register_verify_card_title_bar_view.showHomeButton(true)
        easyapp_activity_new_register_verify_card_title_bar_view.setOnHomeClick { finish() }
        easyapp_activity_new_register_verify_card_title_bar_view.setOnBackClick { onBackPressed() }

        // Only the 1100 entry is offered, and it is preselected below.
        val dropdownItems = arrayListOf(
            Dropdown.Item(
                getString(R.string.easyapp_pi_verify_card_thai_citizen),
                R.drawable.easyapp_ic_card_type_thai_citizen,
                1100.toString()
            )
        )

        easyapp_activity_new_register_verify_card_button_card_type.apply {
            setDropdownItemList(dropdownItems)
            setSelectItem(1100.toString())
            setOnItemSelectedListener(object : DropdownView.OnItemSelectedListener {
                override fun onItemSelected(item: Dropdown.Item) {
                    // A null value maps to 0, which fails every ID check.
                    selectedCardType = item.value?.toInt() ?: 0
                    cardTypeString = when (item.value) {
                        "1100" -> "idcard"
                        else -> cardTypeString
                    }
                    // Changing the type also empties the number field through
                    // setEditTextStyleByCardType, which in turn clears the birth-date dropdowns
                    // via the text watcher.
                    setEditTextStyleByCardType()
                }
            })
        }

        // Resets the card-read state so the manual path is taken: the next validateCustomer
        // success sees isClickBtnNext true and isCardRead false and runs verifyCardType, and the
        // null idCardResult later sends the user to the scan screen.
        easyapp_activity_new_register_verify_card_button_next.setOnClickListener {
            idCardResult = null
            isClickBtnNext = true
            isCardRead = false
            checkForValiddate()

        }

        easyapp_activity_new_register_verify_card_edit_text_card_number.addTextChangedListener(object :
            TextWatcher {
            // Every edit first clears and unlocks the birth-date dropdowns and disables Next; only
            // when the length fits the card type (13 for 1100) is the customer validated, with
            // isClickBtnNext false so the success only fills the birth date.
            override fun afterTextChanged(s: Editable?) {
                clearDropdownBirthDate()
                validateFillBirthDate()

                if (isCharacterCountValid(s.toString())) {
                    cardId = easyapp_activity_new_register_verify_card_edit_text_card_number.text.toString()
                    isCardRead = false
                    isClickBtnNext = false
                    newRegisterVerifyIdCardViewModel.validateCustomer(cardId)

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        this.newRegisterResultInfoViewModel.clearResultInfo()

        easyapp_view_new_register_result_info_dropdown_birth_date_day.placeholder = (
            this.getString(
                R.string.easyapp_new_register_result_info_place_holder_date
            )
        )

        easyapp_view_new_register_result_info_dropdown_birth_date_day.setNeedNumberKeyboard(true)

        // Each birth-date dropdown re-runs validateFillBirthDate on selection, so Next tracks
        // whether all three parts are chosen.
        easyapp_view_new_register_result_info_dropdown_birth_date_day.setOnItemSelected {
            validateFillBirthDate() }

        easyapp_view_new_register_result_info_dropdown_view_birth_date_month.placeholder = (
            this.getString(
                R.string.easyapp_new_register_result_info_place_holder_month
            )
        )
        easyapp_view_new_register_result_info_dropdown_view_birth_date_month.setNeedNumberKeyboard(true)

        easyapp_view_new_register_result_info_dropdown_view_birth_date_month.setOnItemSelected {
            validateFillBirthDate() }

        easyapp_view_new_register_result_info_dropdown_birth_date_year.placeholder = (
            this.getString(
                R.string.easyapp_new_register_result_info_place_holder_year
            )
        )

        easyapp_view_new_register_result_info_dropdown_birth_date_year.setNeedNumberKeyboard(true)

        easyapp_view_new_register_result_info_dropdown_birth_date_year.setOnItemSelected {
            validateFillBirthDate() }
    }

    /**
     * Converts the selected items to numbers, with 0 for no selection, and re-validates the
     * customer only when the date is valid; the success observer then continues into
     * verifyCardType because Next set isClickBtnNext.
     */
    private fun checkForValiddate() {
        val dayBirthdate =
            easyapp_view_new_register_result_info_dropdown_birth_date_day.selectedItem
                ?.toInt() ?: 0

        val monthBirthdate =
            easyapp_view_new_register_result_info_dropdown_view_birth_date_month.selectedItem
                ?.toInt() ?: 0

        val yearBirthdate =
            easyapp_view_new_register_result_info_dropdown_birth_date_year.selectedItem
                ?.toInt() ?: 0

        // The year dropdown is in the Buddhist era; convert it to the Gregorian year
        val validDate = dropDownItemCreator.isValiddate(dayBirthdate,monthBirthdate,yearBirthdate-543)

        if(validDate){
        newRegisterVerifyIdCardViewModel.validateCustomer(cardId)
        }else{
            this.showMessageDialog(this.getString(R.string.easyapp_pi_validate_date_error))
        }



    }


    /**
     * The number field is reset and styled before the card reader connects and before the dropdown
     * item lists are filled.
     */
    override fun setup() {

        setEditTextStyleByCardType()

        setupCardReader()

        setupDropdown()
    }


    /**
     * Day and month lists come from dropDownItemCreator; years are built locally in the Buddhist
     * era to match the -543 conversion in checkForValiddate.
     */
    private fun setupDropdown() {

        val dayList = this.dropDownItemCreator.getDateItemList()
        easyapp_view_new_register_result_info_dropdown_birth_date_day.setItemList(dayList)

        val monthList = this.dropDownItemCreator.getMonthItemList()
        easyapp_view_new_register_result_info_dropdown_view_birth_date_month.setItemList(monthList)

        val yearList = this.getYearItemList()
        easyapp_view_new_register_result_info_dropdown_birth_date_year.setItemList(yearList)
    }

    override fun initialize() {}

    override fun restore() {}

    /**
     * Saves the flow state, including the billing flags and any card result, under the same keys
     * used for the next screen's extras.
     */
    override fun saveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putString(
            EXTRA_CARD_TYPE_STRING,
            cardTypeString
        )
        savedInstanceState.putInt(
            EXTRA_SELECTED_CARD_TYPE,
            selectedCardType
        )

        // These literal keys must stay identical in saveInstanceState, restoreInstanceState and
        // the two navigation methods.
        savedInstanceState.putString(
            "com.cylatra.easyapp.android.constant.confirm.card_id",
            cardId
        )

        savedInstanceState.putParcelable(
            "com.cylatra.easyapp.android.constant.new_register.extra_id_card_result",
            idCardResult
        )
        savedInstanceState.putBoolean(EXTRA_HAS_BILLING_ACCOUNT, hasBillingAccount)
        savedInstanceState.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_cvg", hasBillingConvergent)
        savedInstanceState.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_net_extreme", hasBillingNetExtreme)

        savedInstanceState.putString(EXTRA_BIRTHDAY,birthday)

    }

    /**
     * Missing strings come back as empty text rather than null, so a restored cardId is "" and the
     * cardId ?: docId fallbacks then use the empty string; a missing card type gives 0.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        cardTypeString = savedInstanceState.getString(
            EXTRA_CARD_TYPE_STRING,
            ""
        )!!
        selectedCardType = savedInstanceState.getInt(
            EXTRA_SELECTED_CARD_TYPE
        )
        cardId = savedInstanceState.getString(
            "com.cylatra.easyapp.android.constant.confirm.card_id",
            ""
        )!!
        birthday = savedInstanceState.getString(EXTRA_BIRTHDAY,"")!!
        idCardResult = savedInstanceState.getParcelable(
            "com.cylatra.easyapp.android.constant.new_register.extra_id_card_result"
        )
        hasBillingAccount = savedInstanceState.getBoolean(EXTRA_HAS_BILLING_ACCOUNT)
        hasBillingConvergent = savedInstanceState.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_cvg")
        hasBillingNetExtreme = savedInstanceState.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_net_extreme")
    }

    /**
     * The reader is destroyed after the base class has done its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        cardReader.destroy()
    }

    /**
     * The listener is set before connect, so statuses reported once connecting starts reach it.
     */
    private fun setupCardReader() {
        cardReader.initialize(this, false)
        cardReader.setStatusListener(statusListener)
        cardReader.connect()
    }

    // Years in the Buddhist era, from ten years ago back over one hundred years
    private fun getYearItemList(): ArrayList<String> {
        // For a Buddhist-era current year B, the loop runs from B-10 down to B-110 inclusive,
        // giving 101 entries with the newest first.
        val currentYearMinusTen = LocalDate.now().plusYears(543).year - 10
        val list = arrayListOf<String>()
        for (i in currentYearMinusTen downTo (currentYearMinusTen - 100)) {
            list.add(i.toString())
        }
        return list
    }

    /**
     * The billing loading observers do nothing; the loading dialog for the billing chain is shown
     * by validateCustomerAgeUzeedObserver instead.
     */
    private val getBillingAccountLoadingObserver = Observer<Unit> { }

    private val getBillingNetExtremeLoadingObserver = Observer<Unit> { }

    private val getBillingConvergentLoadingObserver = Observer<Unit> { }

    /**
     * Shared by both paths. It dismisses the validation loading dialog, then on Next (and not
     * after a card read) hands over to verifyCardType. A returned birthdate is split on "/" into
     * day, month and year, and the dropdowns are locked with a gray background; getOrNull leaves a
     * missing part null, so a two-part value sets no year. An empty birthdate clears and unlocks
     * the dropdowns.
     */
    private val validateCustomerSuccessObserver = Observer<CustomerInfo> {
        dismissDialog()
        if(isClickBtnNext && !isCardRead){
            this.verifyCardType()
        }

        it?.also { customerInfo ->
            if (!TextUtils.isEmpty(customerInfo.birthdate)) {
                easyapp_view_new_register_result_info_dropdown_birth_date_day.selectedItem = (
                    customerInfo?.birthdate?.split("/")?.getOrNull(0)
                )
                easyapp_view_new_register_result_info_dropdown_view_birth_date_month.selectedItem = (
                    customerInfo?.birthdate?.split("/")?.getOrNull(1)
                )
                easyapp_view_new_register_result_info_dropdown_birth_date_year.selectedItem = (
                    customerInfo?.birthdate?.split("/")?.getOrNull(2)
                )

                easyapp_view_new_register_result_info_dropdown_birth_date_day.setIsEnable(false)
                easyapp_view_new_register_result_info_dropdown_view_birth_date_month.setIsEnable(
                    false
                )
                easyapp_view_new_register_result_info_dropdown_birth_date_year.setIsEnable(false)

                easyapp_view_new_register_result_info_dropdown_birth_date_day.setBackGround(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.easyapp_shape_widget_dropdown_background_gray
                    )
                )
                easyapp_view_new_register_result_info_dropdown_view_birth_date_month.setBackGround(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.easyapp_shape_widget_dropdown_background_gray
                    )
                )
                easyapp_view_new_register_result_info_dropdown_birth_date_year.setBackGround(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.easyapp_shape_widget_dropdown_background_gray
                    )
                )

            } else {
                clearDropdownBirthDate()
            }
        }
        // Runs after filling, so Next reflects the birth date just set or cleared.
        validateFillBirthDate()

        // On the card-read path the billing chain starts here rather than after the age check in
        // verifyCardType.
        if (isCardRead)
            this.billingViewModel.getBillingAccount(cardId ?: idCardResult?.docId)
    }

    /**
     * An empty message gets the default error dialog; otherwise the HTML message is shown as plain
     * text.
     */
    private val validateCustomerFailureObserver = Observer<String> {
        dismissDialog()
        if (it.isNullOrEmpty()) {
            showDefaultErrorDialog()
        } else {
            showMessageDialog(HtmlCompat().fromHtml(it, true).toString())
        }
    }

    /**
     * Dismissed by the validation success and failure observers, and also by
     * queryZipCodeSuccessObserver.
     */
    private val validateCustomerLoadingObserver = Observer<Unit> {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    /**
     * Card-read path: a passing age check continues to the province lookup, and a null value shows
     * nothing.
     */
    private val validateCustomerAgeObserver = Observer<Boolean?> {
        if (it == true) {
            this.newRegisterVerifyIdCardViewModel.getAllProvince()
        } else if (it == false) {
            showMessageDialog(getString(R.string.easyapp_pi_card_reader_customer_age_invalid))
        }
    }

    /**
     * Manual path after verifyCardType: starts the billing chain of account, then NetExtreme, then
     * convergent lookups, showing its own loading dialog because the billing loading observers are
     * empty.
     */
    private val validateCustomerAgeUzeedObserver = Observer<Boolean?> {
        if (it == true) {
            showLoadingDialog(getString(R.string.easyapp_text_loading))
            this.billingViewModel.getBillingAccount(cardId ?: idCardResult?.docId)
        } else if (it == false) {
            showMessageDialog(getString(R.string.easyapp_pi_card_reader_customer_age_invalid))
        }
    }


    /**
     * Card-read path entry: a valid expiry date leads to the age check with the card's birth date,
     * or with an empty string when no card result is held.
     */
    private val validateCardExpireDateAgeObserver = Observer<Boolean?> {
        if (it == true) {
            this.newRegisterVerifyIdCardViewModel.validateCustomerAge(idCardResult?.birthDate ?: "")
        } else if (it == false) {
            showMessageDialog(getString(R.string.easyapp_pi_card_reader_card_expire))
        }
    }



    private val clearResultInfoObserver = Observer<Unit> { }


    /**
     * Normalizes the card province with trimBangkokProvince and writes it back, then picks the
     * first province whose name equals it exactly. With no match, or with no card result, the code
     * is empty, and a missing amphur or tumbol is sent as an empty string.
     */
    private val getAllProvinceSuccessObserver = Observer<List<Province>> {
        idCardResult?.province = idCardResult?.province.trimBangkokProvince()
        val provinceCodeCandidates = it?.filter { item -> item.name == idCardResult?.province ?: "" }
        val provinceCode = provinceCodeCandidates?.firstOrNull()?.id ?: ""
        this.newRegisterVerifyIdCardViewModel.queryZipCodeList(
            provinceCode,
            idCardResult?.amphur ?: "",
            idCardResult?.tumbol ?: ""
        )
    }

    private val getAllProvinceFailureObserver = Observer<String> { }

    private val getAllProvinceLoadingObserver = Observer<Unit> { }

    /**
     * Takes the first zip code, or null for an empty list, then validates the customer by the
     * card's docId, which leads back into validateCustomerSuccessObserver.
     */
    private val queryZipCodeSuccessObserver = Observer<List<String>> {
        dismissDialog()
        idCardResult?.zipCode = it?.getOrNull(0)
        this.newRegisterVerifyIdCardViewModel.validateCustomer(idCardResult?.docId)
    }

    private val queryZipCodeFailureObserver = Observer<String> { }

    private val queryZipCodeLoadingObserver = Observer<Unit> { }

    /**
     * hasBillingAccount is only ever set to true here, so an empty result keeps any earlier true
     * value; the list, even if empty or null, is passed on to the NetExtreme lookup.
     */
    private val getBillingAccountSuccessObserver = Observer<ArrayList<BillingAccount>> {
        if (it?.size?: 0 > 0) {
            hasBillingAccount = true
        }
        this.billingViewModel.getBillingNetExtreme(it)
    }

    /**
     * Shows the default error, and no later billing call or navigation follows.
     */
    private val getBillingAccountFailureObserver = Observer<String> {
        dismissDialog()
        showDefaultErrorDialog()
    }

    private val getBillingNetExtremeSuccessObserver = Observer<ArrayList<GetBillingNetExtremeData>> {
        if (it?.size?: 0 > 0) {
            hasBillingNetExtreme = true
        }
        this.billingViewModel.getBillingConvergent(cardId ?: idCardResult?.docId)
    }

    /**
     * Only dismisses the dialog; the convergent lookup and navigation do not run.
     */
    private val getBillingNetExtremeFailureObserver = Observer<String> {
        dismissDialog()
    }

    /**
     * Final step: the convergent flag is true only when the result reports all bills active, and a
     * null result counts as false. A null idCardResult, as left by Next, sends the user to scan
     * the card, while a card result goes straight to the photo screen.
     */
    private val getBillingConvergentSuccessObserver = Observer<ConvergentBillResult> { result ->
        dismissDialog()
        newRegisterResultInfoViewModel.clearResultInfo()
        hasBillingConvergent = result?.isAllBillActive ?: false
        if (idCardResult == null) {
            goToScanIdCardScreen()
        } else {
            goToTakePhotoScreen(idCardResult)
        }
    }

    private val getBillingConvergentFailureObserver = Observer<String> {
        dismissDialog()
    }

    /**
     * Next is enabled only when all three birth-date parts are chosen and the number has the right
     * length for the card type.
     */
    private fun validateFillBirthDate() {
        easyapp_activity_new_register_verify_card_button_next.isEnabled = isFillBirthDate()
    }

    private fun isFillBirthDate(): Boolean {
        return !TextUtils.isEmpty(easyapp_view_new_register_result_info_dropdown_birth_date_year.selectedItem) &&
                !TextUtils.isEmpty(easyapp_view_new_register_result_info_dropdown_birth_date_day.selectedItem) &&
                !TextUtils.isEmpty(easyapp_view_new_register_result_info_dropdown_view_birth_date_month.selectedItem) &&
                isCharacterCountValid(easyapp_activity_new_register_verify_card_edit_text_card_number.text.toString())
    }

    /**
     * True only for exactly eight digits, as a two-digit day, a two-digit month and a four-digit
     * year make; null gives false.
     */
    internal fun isInvalidDateFormat(inputDate : String?): Boolean {
        val regex = "\\d{8}".toRegex()
        return inputDate?.matches(regex) ?: false

    }

    /**
     * Clears the selections, re-enables the dropdowns and restores the white background, undoing
     * the lock applied when a birthdate is returned.
     */
    private fun clearDropdownBirthDate() {
        easyapp_view_new_register_result_info_dropdown_birth_date_day.clearItem()
        easyapp_view_new_register_result_info_dropdown_view_birth_date_month.clearItem()
        easyapp_view_new_register_result_info_dropdown_birth_date_year.clearItem()
        easyapp_view_new_register_result_info_dropdown_birth_date_day.setIsEnable(true)
        easyapp_view_new_register_result_info_dropdown_view_birth_date_month.setIsEnable(true)
        easyapp_view_new_register_result_info_dropdown_birth_date_year.setIsEnable(true)

        easyapp_view_new_register_result_info_dropdown_birth_date_day.setBackGround(
            ContextCompat.getDrawable(
                this,
                R.drawable.easyapp_shape_widget_dropdown_background_enable_white
            )
        )
        easyapp_view_new_register_result_info_dropdown_view_birth_date_month.setBackGround(
            ContextCompat.getDrawable(
                this,
                R.drawable.easyapp_shape_widget_dropdown_background_enable_white
            )
        )
        easyapp_view_new_register_result_info_dropdown_birth_date_year.setBackGround(
            ContextCompat.getDrawable(
                this,
                R.drawable.easyapp_shape_widget_dropdown_background_enable_white
            )
        )
    }

    /**
     * The birthday kept for the next screen is day, month, year, while the age check receives
     * year, month, day; for items 05, 03 and Y the two strings are 0503Y and Y0305. An invalid ID
     * shows an error and stops the flow.
     */
    private fun verifyCardType() {
        if (isIdValid(easyapp_activity_new_register_verify_card_edit_text_card_number.text.toString())) {
            cardId = easyapp_activity_new_register_verify_card_edit_text_card_number.text.toString()
            birthday =
                "${easyapp_view_new_register_result_info_dropdown_birth_date_day.selectedItem}${easyapp_view_new_register_result_info_dropdown_view_birth_date_month.selectedItem}${easyapp_view_new_register_result_info_dropdown_birth_date_year.selectedItem}"
            newRegisterVerifyIdCardViewModel.validateCustomerAgeUzeed("${easyapp_view_new_register_result_info_dropdown_birth_date_year.selectedItem}${easyapp_view_new_register_result_info_dropdown_view_birth_date_month.selectedItem}${easyapp_view_new_register_result_info_dropdown_birth_date_day.selectedItem}")
        } else {
            showMessageDialog(getString(R.string.easyapp_pi_verify_card_id_card_invalid))
        }
    }

    /**
     * Clearing the text fires the watcher, so the birth date is reset too. Types 1100 and 1300
     * share a 13-character numeric field that matches isCharacterCountValid, 2100 allows 20
     * characters of text through SpecialCharacterInputFilter, and any other type keeps the
     * previous settings.
     */
    private fun setEditTextStyleByCardType() {
        easyapp_activity_new_register_verify_card_edit_text_card_number.setText("")
        when (selectedCardType) {
            1100 -> {
                easyapp_activity_new_register_verify_card_edit_text_card_number.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
                easyapp_activity_new_register_verify_card_edit_text_card_number.filters =
                    arrayOf(InputFilter.LengthFilter(13))
            }
            1300 -> {
                easyapp_activity_new_register_verify_card_edit_text_card_number.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
                easyapp_activity_new_register_verify_card_edit_text_card_number.filters =
                    arrayOf(InputFilter.LengthFilter(13))
            }
            2100 -> {
                easyapp_activity_new_register_verify_card_edit_text_card_number.inputType =
                    InputType.TYPE_CLASS_TEXT
                easyapp_activity_new_register_verify_card_edit_text_card_number.filters =
                    arrayOf(
                        InputFilter.LengthFilter(20),
                        SpecialCharacterInputFilter()
                    )
            }
        }
    }

    /**
     * Full format check used at Next; 1100 and 1300 defer to the isThaiIdCard and isAlienIdCard
     * extensions, and 2100 only checks a length of 6 to 20.
     */
    private fun isIdValid(id: String) = when (selectedCardType) {
        1100 -> {
            id.isThaiIdCard
        }
        1300 -> {
            id.isAlienIdCard
        }
        2100 -> {
            id.length in 6..20
        }
        else -> false
    }

    /**
     * Length-only check used while typing and for enabling Next; for 1100 a 12-character entry
     * fails and 13 passes, and the input filter keeps the entry from going past 13.
     */
    private fun isCharacterCountValid(id: String) = when (selectedCardType) {
        1100 -> {
            id.length == 13
        }
        1300 -> {
            id.length == 13
        }
        2100 -> {
            id.length in 6..20
        }
        else -> false
    }

    /**
     * Hides the placeholder and shows the reading layout; showWaiting reverses this, so exactly
     * one of the two is visible after either call.
     */
    internal fun showReading() {
        easyapp_activity_new_register_verify_card_text_place_holder.visibility = View.GONE
        easyapp_activity_new_register_verify_card_layout_reading.visibility = View.VISIBLE
    }

    internal fun showWaiting() {
        easyapp_activity_new_register_verify_card_text_place_holder.visibility = View.VISIBLE
        easyapp_activity_new_register_verify_card_layout_reading.visibility = View.GONE
    }

    /**
     * Copies the incoming extras first so keys from earlier screens travel on, then overwrites the
     * flow's own keys, with the read-card flag false. This activity is not finished, so back
     * returns here.
     */
    private fun goToScanIdCardScreen() {
        val bundle = Bundle()
        this.intent?.extras?.let {
            bundle.putAll(it)
        }

        bundle.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_read_card",false)
        bundle.putBoolean(EXTRA_HAS_BILLING_ACCOUNT, hasBillingAccount)
        bundle.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_net_extreme", hasBillingNetExtreme)
        bundle.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_cvg", hasBillingConvergent)
        bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result", idCardResult)
        bundle.putString(
            "com.cylatra.easyapp.android.constant.confirm.card_id",
            cardId
        )

        bundle.putString(EXTRA_BIRTHDAY,birthday)
        val intent = Intent(this, NewRegisterScanIdCardActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Builds the same bundle as goToScanIdCardScreen, but with the read-card flag true and the
     * given card result included.
     */
    private fun goToTakePhotoScreen(idCardResult: IdCardResult?) {
        val bundle = Bundle()
        this.intent?.extras?.let {
            bundle.putAll(it)
        }
        bundle.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_read_card",true)
        bundle.putBoolean(EXTRA_HAS_BILLING_ACCOUNT, hasBillingAccount)
        bundle.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_net_extreme", hasBillingNetExtreme)
        bundle.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_cvg", hasBillingConvergent)
        bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result", idCardResult)
        bundle.putString(
            "com.cylatra.easyapp.android.constant.confirm.card_id",
            cardId
        )

        bundle.putString(EXTRA_BIRTHDAY,birthday)
        val intent = Intent(this, NewRegisterTakePhotoActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

}
