/*
 * Drives the confirmation step of a new registration. Here the customer profile, billing period,
 * bill receiving channel and seller code are reviewed before the flow moves on to the summary
 * screen. Starting data arrives through intent extras or saved state, and setupData picks where
 * the profile comes from: validated customer info, an ID card read, or a previously saved result
 * fetched through a view model. Four view models answer through LiveData observers, which fill the
 * billing lists, the default cycle and the seller info into mutable fields shared across the
 * class. On Next, isFilledDataValid gates prepareResultInfo, which copies everything into
 * resultInfo, optionally checks the ASC code and then forwards to the summary screen; personal
 * text stays masked behind an eye toggle, and each unmasking is logged.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.formatIdCard
import com.cylatra.easyapp.android.extension.formatPhoneNumber
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.extension.maskBirthDate
import com.cylatra.easyapp.android.extension.maskFullName
import com.cylatra.easyapp.android.extension.maskIdCard
import com.cylatra.easyapp.android.extension.maskMobileNumber
import com.cylatra.easyapp.android.extension.removeDash
import com.cylatra.easyapp.android.extension.toDateFormat
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.billing.BillingViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.adapter.BillingAccountItem
import com.cylatra.easyapp.android.ui.newregister.confirm.adapter.ResultInfoBillingCycleAdapter
import com.cylatra.easyapp.android.ui.newregister.confirm.adapter.ResultInfoBillingTotalAdapter
import com.cylatra.easyapp.android.util.AddressUtility
import com.cylatra.easyapp.android.util.GenderUtil
import com.cylatra.easyapp.android.util.KeyboardUtil
import com.cylatra.easyapp.android.util.mapper.BillMediaMapper
import com.cylatra.easyapp.android.vo.rest.billing.BillingCycle
import com.cylatra.easyapp.android.vo.rest.billing.account.BillingAccount
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogData
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.CustomerInfo
import com.cylatra.easyapp.android.vo.ui.billing.DefaultBillInfo
import com.cylatra.easyapp.android.vo.ui.billing.SelectedBillInfo
import com.cylatra.easyapp.android.vo.ui.billing.account.BillingAccountInfo
import com.cylatra.easyapp.android.vo.ui.newregister.resultinfo.address.CustomerResultInfo
import com.cylatra.easyapp.android.vo.ui.newregister.validate.seller.CheckSellerResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.resultinfo.BackupInfo
import com.cylatra.easyapp.android.vo.ui.resultinfo.ResultInfo
import com.cylatra.library.android.kotlin.extension.isMobileNumber
import com.cylatra.library.android.kotlin.extension.isNotEmail
import kotlinx.android.synthetic.main.easyapp_activity_new_register_result_info.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import timber.log.Timber
import java.util.ArrayList

/**
 * All form state lives in the mutable fields below and is shared by the view handlers and the
 * observers. The billing choice is the combination of selectedBillType, billMedia and the selected
 * items of the two adapters. The check-change handlers keep these consistent, and
 * prepareResultInfo reads them when it builds resultInfo.
 */
class NewRegisterResultInfoActivity : EasyAppActivity() {

    companion object {

        /**
         * Request codes passed to startActivityForResult. onActivityResult compares against them
         * to tell whether the returned address is the profile address or the delivery address, so
         * the two values must stay different.
         */
        private const val REQUEST_CHANGE_ADDRESS = 9655

        private const val REQUEST_CHANGE_DELIVERY_ADDRESS = 9656

        /**
         * Extra keys read by restoreArgument. saveInstanceState writes under the same keys, so a
         * recreated activity refills the same fields whether the bundle came from the intent or
         * from saved state.
         */
        private const val NEW_REGISTER_EXTRA_CARD_ID = "com.cylatra.easyapp.android.constant.confirm.card_id"

        private const val NEW_REGISTER_EXTRA_ID_CARD_RESULT =
            "com.cylatra.easyapp.android.constant.new_register.extra_id_card_result"

        private const val NEW_REGISTER_EXTRA_MOBILE_NUMBER =
            "com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number"

        private const val NEW_REGISTER_EXTRA_CUSTOMER_INFO =
            "com.cylatra.easyapp.android.constant.new_register.extra_customer_info"

        private const val NEW_REGISTER_EXTRA_BARCODE_NUMBER =
            "com.cylatra.easyapp.android.constant.new_register.extra_barcode.barcode_number"

        private const val NEW_REGISTER_EXTRA_SELECTED_BILL =
            "com.cylatra.easyapp.android.constant.new_register.extra_selected_billing"

        private const val NEW_REGISTER_EXTRA_BIRTHDATE = "com.cylatra.easyapp.android.ui.newregister.confirm.birthdate"

        /**
         * Key for the address handed to both edit screens. After REQUEST_CHANGE_ADDRESS,
         * onActivityResult also reads the edited profile address from this key.
         */
        private const val NEW_REGISTER_EXTRA_RESULT_INFO_ADDRESS =
            "com.cylatra.easyapp.android.ui.newregister.confirm.result_info_address"

        /**
         * Key that onActivityResult reads the edited delivery address from after
         * REQUEST_CHANGE_DELIVERY_ADDRESS.
         */
        private const val NEW_REGISTER_EXTRA_RESULT_INFO_DELIVERY_ADDRESS =
            "com.cylatra.easyapp.android.ui.newregister.confirm.result_info_delivery_address"

        /**
         * Key under which goToSummaryScreen adds the prepared resultInfo next to the forwarded
         * incoming extras.
         */
        private const val NEW_REGISTER_EXTRA_RESULT_INFO =
            "com.cylatra.easyapp.android.constant.new_register.extra_result_info"

        /**
         * Values for selectedBillType. BILL_TYPE_CYCLE means a billing cycle is picked: a new
         * customer picks from the cycle list, an existing customer gets the default cycle.
         * BILL_TYPE_TOTAL means an existing billing account is picked from the list built by
         * getBillingAccountSuccessObserver. Null means no period box is checked, which
         * isFilledDataValid rejects.
         */
        private const val BILL_TYPE_CYCLE = "cycle"

        private const val BILL_TYPE_TOTAL = "total"

        /**
         * Bill media values stored in billMedia. The checkbox handlers assign these constants, but
         * autoFillBillMedia, prepareResultInfo, fillBillDetail and isFilledDataValid compare
         * against the same text written as literals. Any change here must be made in all of those
         * places.
         */
        private const val BILL_MEDIA_HARD_COPY = "Hard Copy"

        private const val BILL_MEDIA_SMS_AND_EBILL = "SMS and eBill"

        private const val BILL_MEDIA_SMS_AND_EMAIL = "SMS + Email"

        /**
         * Patterns used by setupAddressResultInfo(IdCardResult). The card birth date is read with
         * the first pattern and rewritten with the second, and the split that follows relies on
         * the dashes of the second.
         */
        private const val DATE_FORMAT_YYYYMMDD = "yyyyMMdd"

        private const val DATE_FORMAT_DDMMYYYY_WITH_DASH = "dd-MM-yyyy"

    }

    /**
     * Helpers injected by Koin. addressUtility joins the separate address parts into the one-line
     * text shown in the profile, the receive-address view and the bill address.
     */
    private val addressUtility: AddressUtility by inject()

    private val keyboardUtil: KeyboardUtil by inject()

    private val genderUtil: GenderUtil by inject()

    private val billMediaMapper: BillMediaMapper by inject()

    /**
     * View models scoped to this activity by Koin. Each one exposes success, failure and loading
     * LiveData that prepare subscribes to, and results reach this screen only through those
     * observers.
     */
    private val newRegisterVerifyIdCardViewModel: NewRegisterVerifyIdCardViewModel by viewModel()

    private val newRegisterResultInfoViewModel: NewRegisterResultInfoViewModel by viewModel()

    private val billingViewModel: BillingViewModel by viewModel()

    private val authViewModel: AuthViewModel by viewModel()

    /**
     * cardId, idCardResult, mobileNumber, customerInfo, simSerial, selectedBill and birthday are
     * the only fields that saveInstanceState writes. Everything else is rebuilt by setup and the
     * observers after recreation.
     */
    private var cardId: String? = null

    private var idCardResult: IdCardResult? = null

    /**
     * Last ResultInfo delivered by getResultInfoObserver; null when nothing was saved.
     */
    private var savedResultInfo: ResultInfo? = null

    /**
     * Profile address under review. It is filled by setupData from customer info or the ID card,
     * by setupExistingResultInfo from saved data, or by the edit-address result. isFilledDataValid
     * requires its house number, province, district, sub-district and post code.
     */
    private var customerResultInfo: CustomerResultInfo? = null

    /**
     * Address used for the bill when Hard Copy is chosen. updateDeliveryAddressInfo first sets it
     * to the same object as customerResultInfo. It gets a value of its own only from the delivery
     * edit screen or from the bill address parts of a saved result.
     */
    private var deliveryCustomerResultInfo: CustomerResultInfo? = null

    private var mobileNumber: String? = null

    private var customerInfo: CustomerInfo? = null

    private var simSerial: String? = null

    private var email: String? = null

    private var selectedBill: SelectedBillInfo? = null

    private var birthday: String? = null

    /**
     * Contact number shown in the profile summary. It starts equal to mobileNumber in setupData
     * and follows the phone edit field while the user types. It must pass isMobileNumber before
     * Next is accepted.
     */
    private var contactMobileNumber: String? = null

    /**
     * Shop location taken from the signed-in user's info. It is sent with the ASC code check and
     * with the data privacy log, and it is copied into resultInfo.
     */
    private var locationCode: String? = null

    private var locationName: String? = null

    /**
     * ASC code shown in the seller field. It comes from saved result info when there is one,
     * otherwise from the user's selected ASC account, because getUserInfoSuccessObserver fills it
     * only while it is still null.
     */
    private var ascCode: String? = null

    private var filledAscCode: String? = null

    /**
     * Holds "cycle", "total" or null. It is set by the two period check handlers and restored from
     * BackupInfo.
     */
    private var selectedBillType: String? = null

    private var billingAccountList: ArrayList<BillingAccount>? = null

    /**
     * One ResultInfo is reused for every Next and back press, and prepareResultInfo overwrites its
     * fields in place. fillBillDetail writes the bill address parts only under a condition, so
     * those parts can keep values from an earlier call.
     */
    private var resultInfo = ResultInfo()

    /**
     * Items behind the cycle and total adapters. They are also stored in BackupInfo, so a saved
     * result can refill both lists without calling the billing services again.
     */
    private var periodCycleList: ArrayList<BillingAccountItem> = arrayListOf()

    private var periodTotalList: ArrayList<BillingAccountItem> = arrayListOf()

    private var billingCycleAdapter = ResultInfoBillingCycleAdapter()

    private var billingTotalAdapter = ResultInfoBillingTotalAdapter()

    /**
     * Starts as the SMS and eBill value, so a channel is set before any box is checked. It becomes
     * null whenever the checked channel box is unchecked.
     */
    private var billMedia: String? = "SMS and eBill"

    /**
     * True until setupData finds an ID card number in customerInfo. False means the customer
     * already exists: the default cycle replaces the cycle list, the period handlers treat
     * defaultBillCycle differently, and back presses do not save.
     */
    private var isNewCa = true

    /**
     * Bill id and message of an existing customer's default cycle. bill comes from customerInfo
     * when the cycle box is checked and is cleared by clearDefaultBill; billMessage comes from
     * getBillingCycleSuccessObserver.
     */
    private var defaultBillCycle = DefaultBillInfo()

    /**
     * Reads the starting data from the launching intent's extras; any field whose key is absent
     * stays null.
     */
    override fun restoreArgument(bundle: Bundle) {
        cardId = bundle.getString(NEW_REGISTER_EXTRA_CARD_ID)
        idCardResult = bundle.getParcelable(NEW_REGISTER_EXTRA_ID_CARD_RESULT)
        mobileNumber = bundle.getString(NEW_REGISTER_EXTRA_MOBILE_NUMBER)
        customerInfo = bundle.getParcelable(NEW_REGISTER_EXTRA_CUSTOMER_INFO)
        simSerial = bundle.getString(NEW_REGISTER_EXTRA_BARCODE_NUMBER)
        selectedBill = bundle.getParcelable(NEW_REGISTER_EXTRA_SELECTED_BILL)
        birthday = bundle.getString(NEW_REGISTER_EXTRA_BIRTHDATE)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        cardId = savedInstanceState.getString(NEW_REGISTER_EXTRA_CARD_ID)
        idCardResult = savedInstanceState.getParcelable(NEW_REGISTER_EXTRA_ID_CARD_RESULT)
        mobileNumber = savedInstanceState.getString(NEW_REGISTER_EXTRA_MOBILE_NUMBER)
        customerInfo = savedInstanceState.getParcelable(NEW_REGISTER_EXTRA_CUSTOMER_INFO)
        simSerial = savedInstanceState.getString(NEW_REGISTER_EXTRA_BARCODE_NUMBER)
        selectedBill = savedInstanceState.getParcelable(NEW_REGISTER_EXTRA_SELECTED_BILL)
        birthday = savedInstanceState.getString(NEW_REGISTER_EXTRA_BIRTHDATE)
    }

    /**
     * Writes the same seven values under the extra keys, so restoreInstanceState reads them back
     * with the same code as restoreArgument.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putString(NEW_REGISTER_EXTRA_CARD_ID, cardId)
        outState.putParcelable(NEW_REGISTER_EXTRA_ID_CARD_RESULT, idCardResult)
        outState.putString(NEW_REGISTER_EXTRA_MOBILE_NUMBER, mobileNumber)
        outState.putParcelable(NEW_REGISTER_EXTRA_CUSTOMER_INFO, customerInfo)
        outState.putString(NEW_REGISTER_EXTRA_BARCODE_NUMBER, simSerial)
        outState.putParcelable(NEW_REGISTER_EXTRA_SELECTED_BILL, selectedBill)
        outState.putString(NEW_REGISTER_EXTRA_BIRTHDATE, birthday)
    }

    override fun initialize() {
    }

    override fun setupLayoutView() = R.layout.easyapp_activity_new_register_result_info

    override fun bindView() {
    }

    /**
     * Wires the toolbar, buttons, text watchers, checkboxes and adapters to their handlers. It
     * subscribes every observer with this activity as lifecycle owner, so results stop arriving
     * once the activity is destroyed.
     */
    override fun prepare() {
        easyapp_activity_new_register_summary_toolbar.setOnHomeClick {
            goToMainActivity()
        }
        easyapp_activity_new_register_summary_toolbar.setOnBackClick { onBackPressed() }

        newRegisterVerifyIdCardViewModel.validateCustomerSuccess.observe(this, validateCustomerSuccessObserver)
        newRegisterVerifyIdCardViewModel.validateCustomerFailure.observe(this, validateCustomerFailureObserver)
        newRegisterVerifyIdCardViewModel.validateCustomerLoading.observe(this, validateCustomerLoadingObserver)
        newRegisterResultInfoViewModel.getLocationName.observe(this, getLocationNameObserver)
        newRegisterResultInfoViewModel.verifyAscCodeSuccess.observe(this, verifyAscCodeSuccessObserver)
        newRegisterResultInfoViewModel.verifyAscCodeFailure.observe(this, verifyAscCodeFailureObserver)
        newRegisterResultInfoViewModel.verifyAscCodeLoading.observe(this, verifyAscCodeLoadingObserver)
        newRegisterResultInfoViewModel.saveResultInfo.observe(this, saveResultInfoObserver)
        newRegisterResultInfoViewModel.getResultInfo.observe(this, getResultInfoObserver)
        newRegisterResultInfoViewModel.clearResultInfo.observe(this, clearResultInfoObserver)
        newRegisterResultInfoViewModel.addDataPrivacyLogSuccess.observe(this, addDataPrivacyLogSuccessObserver)
        newRegisterResultInfoViewModel.addDataPrivacyLogFailure.observe(this, addDataPrivacyLogFailureObserver)
        newRegisterResultInfoViewModel.addDataPrivacyLogLoading.observe(this, addDataPrivacyLogLoadingObserver)
        billingViewModel.getBillingAccountSuccess.observe(this, getBillingAccountSuccessObserver)
        billingViewModel.getBillingAccountFailure.observe(this, getBillingAccountFailureObserver)
        billingViewModel.getBillingAccountLoading.observe(this, getBillingAccountLoadingObserver)
        billingViewModel.queryBillingCycleSuccess.observe(this, queryBillingCycleSuccessObserver)
        billingViewModel.queryBillingCycleFailure.observe(this, queryBillingCycleFailureObserver)
        billingViewModel.queryBillingCycleLoading.observe(this, queryBillingCycleLoadingObserver)
        billingViewModel.getBillingCycleSuccess.observe(this, getBillingCycleSuccessObserver)
        billingViewModel.getBillingCycleFailure.observe(this, getBillingCycleFailureObserver)
        billingViewModel.getBillingCycleLoading.observe(this, getBillingCycleLoadingObserver)
        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)

        // Next runs validation, then either opens the summary at once or waits for the ASC code
        // check.
        easyapp_activity_new_register_summary_button_next.setOnClickListener { onNextButtonClick() }
        easyapp_view_new_register_result_info_summary_image_button_profile_edit.setOnClickListener {
            showEditProfile(
                customerResultInfo
            )
        }
        // The phone edit button swaps the phone text for an edit field. The profile and
        // receive-address edit buttons open the edit screens with the current address.
        easyapp_view_new_register_result_info_summary_image_button_phone_number_edit
            .setOnClickListener { onEditProfilePhoneNumber() }
        easyapp_view_new_register_result_info_billing_receive_address_image_button_profile_edit
            .setOnClickListener { onEditReceiveAddressClick() }

        // After each change, the text length decides what happens. Ten characters commit the
        // number and close the field; any other length only updates contactMobileNumber.
        easyapp_view_new_register_result_info_summary_edit_text_phone_number_edit
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    onEditingProfilePhoneNumber(s.toString().length)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

        // Mirrors the ASC code field into filledAscCode; prepareResultInfo still reads the field
        // text directly.
        easyapp_view_new_register_result_info_seller_info_edit_text_asc_code
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    onEditingAscCode(s.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

        // Keeps email equal to the SMS + Email edit field while the user types into it.
        easyapp_view_new_register_result_info_billing_receiving_channel_edit_text_sms_and_email_edit_email
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    onEditingEmail(s.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

        // The two period boxes form one choice and the three channel boxes form another: each
        // handler unchecks the other boxes in its group.
        easyapp_view_new_register_result_info_billing_period_check_box_billing_period
            .setOnCheckChangedListener { isCheck -> onBillingPeriodChecked(isCheck) }
        easyapp_view_new_register_result_info_billing_period_check_box_total_billing
            .setOnCheckChangedListener { isCheck -> onTotalBillingChecked(isCheck) }
        // Tapping a row forwards to its checkbox through performClick, so a row tap and a box tap
        // take the same path.
        easyapp_view_new_register_result_info_billing_period_layout_billing_period
            .setOnClickListener { easyapp_view_new_register_result_info_billing_period_check_box_billing_period.performClick() }
        easyapp_view_new_register_result_info_billing_period_layout_total_billing
            .setOnClickListener { easyapp_view_new_register_result_info_billing_period_check_box_total_billing.performClick() }
        setupRecyclerView()

        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_post_office
            .setOnCheckChangedListener { isCheck -> onPostOfficeChecked(isCheck) }
        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_app
            .setOnCheckChangedListener { isCheck -> onSmsAndAppChecked(isCheck) }
        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_email
            .setOnCheckChangedListener { isCheck -> onSmsAndEmailChecked(isCheck) }
        easyapp_view_new_register_result_info_billing_receiving_channel_layout_post_office
            .setOnClickListener { easyapp_view_new_register_result_info_billing_receiving_channel_check_box_post_office.performClick() }
        easyapp_view_new_register_result_info_billing_receiving_channel_layout_sms_and_app
            .setOnClickListener { easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_app.performClick() }
        easyapp_view_new_register_result_info_billing_receiving_channel_layout_sms_and_email
            .setOnClickListener { easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_email.performClick() }

        // Choosing an existing billing account shows that account's number in the channel rows and
        // applies its stored bill media. The channel choices are then locked, because disable is
        // true.
        billingTotalAdapter.setOnTotalBillItemSelected { selectedTotalBill ->
            changeBillMediaMobileNumber(selectedTotalBill?.mobileNumber)
            autoFillBillMedia(
                true,
                null,
                billingTotalAdapter.selectedItem?.billMedia,
                billingTotalAdapter.selectedItem?.billingAddress,
                billingTotalAdapter.selectedItem?.mobileNumber
            )
        }

        billingCycleAdapter.setOnCycleBillItemSelected { }

        // Taps toggle the eye. The state listener masks personal data when the eye is on, and
        // unmasks and logs the view when it is off.
        easyapp_view_new_register_result_info_user_info_eye_view_button
            .setOnClickListener { easyapp_view_new_register_result_info_user_info_eye_view_button.toggle() }
        easyapp_view_new_register_result_info_user_info_eye_view_button
            .setOnStateChange { isOn ->
                if (isOn) {
                    onEyeIsOn()
                } else {
                    onEyeIsOff()
                }
            }
    }

    /**
     * setupData runs first because it sets isNewCa and the fields that the later calls read.
     * handleSelectedBill then swaps in the bill summary when a bill was passed in.
     */
    override fun setup() {
        setupView()
        setupData()
        handleSelectedBill()

        // needFresh is false so that a customer answer the use case already holds may be served.
        newRegisterVerifyIdCardViewModel.validateCustomer(
            cardId,
            needFresh = false
        )
        newRegisterResultInfoViewModel.getLocationName()

        // Only the customer-info branch of setupData sets isNewCa to false, so billing data is
        // loaded here only for existing customers. The ID card branch loads it itself, and the
        // last branch leaves it to setupExistingResultInfo.
        if (!isNewCa) {
            billingViewModel.getBillingAccount(cardId)
            billingViewModel.queryBillingCycle()
        }
        // User info supplies locationCode and the default ASC code through
        // getUserInfoSuccessObserver.
        authViewModel.getUserInfo(false)
    }

    override fun restore() {
    }

    /**
     * Turns the eye on each time the screen returns to the foreground, so personal data is masked
     * again after the user leaves and comes back.
     */
    override fun onResume() {
        super.onResume()
        easyapp_view_new_register_result_info_user_info_eye_view_button.isOn = true
    }

    /**
     * Both results are ignored unless resultCode is RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHANGE_ADDRESS) {
            // The edited profile replaces customerResultInfo; if the result has no address extra,
            // the field becomes null. The birth date string is built from its parts, so day 01,
            // month 02 and year 1990 give 01-02-1990, which showProfile shows as 01/02/1990. The
            // address edit button stays visible, because showEditAddress keeps its default.
            customerResultInfo =
                data?.getParcelableExtra(NEW_REGISTER_EXTRA_RESULT_INFO_ADDRESS)
            showProfile(
                customerResultInfo?.cardId,
                "${customerResultInfo?.titleName} ${customerResultInfo?.firstName} ${customerResultInfo?.lastName}",
                "${customerResultInfo?.birthDateDay}-${customerResultInfo?.birthDateMonth}-${customerResultInfo?.birthDateYear}",
                addressUtility.getFullAddressText(
                    customerResultInfo?.houseNumber,
                    customerResultInfo?.building,
                    customerResultInfo?.soi,
                    customerResultInfo?.road,
                    customerResultInfo?.village,
                    customerResultInfo?.moo,
                    customerResultInfo?.room,
                    customerResultInfo?.floor,
                    customerResultInfo?.subDistrict,
                    customerResultInfo?.district,
                    customerResultInfo?.province,
                    customerResultInfo?.postCode
                ),
                phoneNumber = mobileNumber
            )
            // The delivery address follows the new profile address only while no delivery address
            // has been set. Once one exists, profile edits leave it alone.
            if (deliveryCustomerResultInfo == null) {
                updateDeliveryAddressInfo(customerResultInfo)
            }
            Timber.i("$customerResultInfo")
        }

        // A returned delivery address replaces the delivery text. The local val shadows the field,
        // and updateDeliveryAddressInfo is what stores the value.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHANGE_DELIVERY_ADDRESS) {
            val deliveryCustomerResultInfo =
                data?.getParcelableExtra<CustomerResultInfo>(NEW_REGISTER_EXTRA_RESULT_INFO_DELIVERY_ADDRESS)
            updateDeliveryAddressInfo(deliveryCustomerResultInfo)
        }
    }

    // Records in the data privacy log that the personal data was shown unmasked
    private fun callAddLogService() {
        // Values are read from the displayed text, which onEyeIsOff has just unmasked. Dashes are
        // removed where noted, and each value goes through the mask string extensions with
        // isFormatted = false. The bill type, the total list and the customer number are sent
        // alongside.
        newRegisterResultInfoViewModel.addDataPrivacyLog(
            locationCode,
            cardId,
            selectedBill != null,
            easyapp_view_new_register_result_info_summary_text_view_id_card.text.toString().removeDash().maskIdCard(isFormatted = false),
            easyapp_view_new_register_result_info_summary_text_view_name.text.toString().maskFullName(),
            easyapp_view_new_register_result_info_summary_text_view_birth_date.text.toString().maskBirthDate(),
            easyapp_view_new_register_result_info_summary_text_view_phone_number.text.toString().removeDash().maskMobileNumber(isFormatted = false),
            easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_app_phone_number.text.toString().maskMobileNumber(isFormatted = false),
            easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_phone_number.text.toString().maskMobileNumber(isFormatted = false),
            easyapp_view_new_register_result_info_selected_bill_text_view_mobile_number.text.toString().maskMobileNumber(isFormatted = false),
            selectedBillType,
            periodTotalList,
            customerInfo?.customerNumber
        )
    }

    /**
     * Seeds the three phone views with the activation number: the summary view gets it formatted,
     * the two channel rows get it raw.
     */
    private fun setupView() {
        easyapp_view_new_register_result_info_summary_text_view_phone_number.setOriginalText(mobileNumber?.formatPhoneNumber())
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_app_phone_number.setOriginalText(mobileNumber)
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_phone_number.setOriginalText(mobileNumber)
    }

    /**
     * Acts only when a bill was passed in. The period and channel choices are replaced by a
     * read-only summary of that bill, and prepareResultInfo then takes its bill data from
     * selectedBill instead of the adapters.
     */
    private fun handleSelectedBill() {
        selectedBill?.let {
            easyapp_activity_new_register_result_info_billing_period.visibility = View.GONE
            easyapp_activity_new_register_result_info_receive_channel.visibility = View.GONE
            easyapp_activity_new_register_result_info_selected_bill.visibility = View.VISIBLE
            easyapp_view_new_register_result_info_selected_bill_text_view_mobile_number.setOriginalText(it.mobileNumber)
            // Strips a fixed Thai lead-in from billPeriod, so only the period itself is shown.
            easyapp_view_new_register_result_info_selected_bill_text_view_bill_period.text = it.billPeriod.replace("รอบบิลของคุณตั้งแต่ ", "")
            easyapp_view_new_register_result_info_selected_bill_text_view_bill_media.text = billMediaMapper.mapBillMedia(it.billMedia)
            easyapp_view_new_register_result_info_selected_bill_text_view_address.text = it.address
        }
    }

    /**
     * Chooses the profile source in this order: customerInfo with an ID card number (an existing
     * customer), then an ID card read, then the card id alone. In the last case saved data is
     * requested and handled in setupExistingResultInfo. The first two branches set
     * customerResultInfo before updateDeliveryAddressInfo reads it.
     */
    private fun setupData() {
        contactMobileNumber = mobileNumber
        if (customerInfo?.idCardNo.isNotNullOrEmpty()) {
            setupAddressResultInfo(customerInfo)
            // Address editing is hidden for customer info and ID card data; only saved data or
            // edited data shows the profile edit button.
            showProfile(
                customerInfo?.idCardNo,
                "${customerInfo?.titleName} ${customerInfo?.firstName} ${customerInfo?.lastName}",
                customerInfo?.birthdate,
                addressUtility.getFullAddressText(
                    customerInfo?.houseNumber,
                    customerInfo?.buildingName,
                    customerInfo?.soi,
                    customerInfo?.street,
                    customerInfo?.mooban,
                    customerInfo?.moo,
                    customerInfo?.room,
                    customerInfo?.floor,
                    customerInfo?.tumbol,
                    customerInfo?.amphur,
                    customerInfo?.province,
                    customerInfo?.zipCode
                ),
                phoneNumber = mobileNumber,
                showEditAddress = false
            )
            updateDeliveryAddressInfo(customerResultInfo)
            // Marks the customer as existing; setup reads this right after and loads the billing
            // accounts and cycles.
            isNewCa = false
        } else {
            setupAddressResultInfo(idCardResult)
            idCardResult?.run {
                showProfile(
                    docId,
                    "$thaiTitleName $thaiFirstName $thaiLastName",
                    birthDate,
                    addressUtility.getFullAddressText(this),
                    phoneNumber = mobileNumber,
                    showEditAddress = false
                )
                // The ID card path loads billing accounts and cycles here, because isNewCa stays
                // true and setup will not load them.
                billingViewModel.getBillingAccount(cardId)
                billingViewModel.queryBillingCycle()
                updateDeliveryAddressInfo(customerResultInfo)
            } ?: run {
                // With neither source, only the card id and the number are shown; name, birth date
                // and address fall back to hyphens in showProfile.
                showProfile(
                    cardId,
                    phoneNumber = mobileNumber
                )
                // A bare CustomerResultInfo keeps cardId available until saved data or the edit
                // screen fills in the rest.
                customerResultInfo = CustomerResultInfo(cardId = cardId)
                newRegisterResultInfoViewModel.getResultInfo()
            }
        }
    }

    /**
     * Maps validated customer info onto the editable address model; the English names come from
     * idCardResult, which may be null here. For example, birthdate 01/02/1990 gives day 01, month
     * 02 and year 1990. A value with fewer parts leaves the missing ones null through getOrNull.
     */
    private fun setupAddressResultInfo(customerInfo: CustomerInfo?) {
        // The birth date is split on "/" into day, month and year
        customerResultInfo = CustomerResultInfo(
            cardId = customerInfo?.idCardNo,
            titleName = customerInfo?.titleName,
            firstName = customerInfo?.firstName,
            lastName = customerInfo?.lastName,
            firstNameEng = idCardResult?.englishFirstName,
            lastNameEng = idCardResult?.englishLastName,
            birthDateDay = customerInfo?.birthdate?.split("/")?.getOrNull(0),
            birthDateMonth = customerInfo?.birthdate?.split("/")?.getOrNull(1),
            birthDateYear = customerInfo?.birthdate?.split("/")?.getOrNull(2),
            province = customerInfo?.province,
            district = customerInfo?.amphur,
            subDistrict = customerInfo?.tumbol,
            moo = customerInfo?.moo,
            village = customerInfo?.mooban,
            room = customerInfo?.room,
            floor = customerInfo?.floor,
            soi = customerInfo?.soi,
            road = customerInfo?.street,
            houseNumber = customerInfo?.houseNumber,
            building = customerInfo?.buildingName,
            postCode = customerInfo?.zipCode
        )
    }

    /**
     * Also rewrites idCardResult.birthDate in place, so showProfile later receives the dashed
     * form. For example, 19900201 read with yyyyMMdd and written with dd-MM-yyyy gives 01-02-1990,
     * which splits into 01, 02 and 1990. Moo, village, room and floor are not passed from the
     * card, and building is null.
     */
    private fun setupAddressResultInfo(idCardResult: IdCardResult?) {
        // The card reader gives the birth date as yyyyMMdd; it is stored as dd-MM-yyyy
        idCardResult?.birthDate =
            idCardResult?.birthDate.toDateFormat(DATE_FORMAT_YYYYMMDD, DATE_FORMAT_DDMMYYYY_WITH_DASH)
        customerResultInfo = CustomerResultInfo(
            cardId = idCardResult?.docId,
            titleName = idCardResult?.thaiTitleName,
            firstName = idCardResult?.thaiFirstName,
            lastName = idCardResult?.thaiLastName,
            firstNameEng = idCardResult?.englishFirstName,
            lastNameEng = idCardResult?.englishLastName,
            birthDateDay = idCardResult?.birthDate?.split("-")?.getOrNull(0),
            birthDateMonth = idCardResult?.birthDate?.split("-")?.getOrNull(1),
            birthDateYear = idCardResult?.birthDate?.split("-")?.getOrNull(2),
            province = idCardResult?.province,
            district = idCardResult?.amphur,
            subDistrict = idCardResult?.tumbol,
            soi = idCardResult?.soi,
            road = idCardResult?.thanon,
            houseNumber = idCardResult?.address,
            building = null,
            postCode = idCardResult?.zipCode
        )
    }

    // Restores the form from a previously saved result info, or loads the billing data when none was saved
    private fun setupExistingResultInfo(existingResultInfo: ResultInfo?) {
        // Stores the saved result, then rebuilds both addresses from it. The profile address uses
        // the plain address parts and the delivery address uses the bill address parts; both share
        // the same name and birth date.
        savedResultInfo = existingResultInfo
        if (existingResultInfo != null) {
            customerResultInfo = existingResultInfo.run {
                CustomerResultInfo(
                    cardId = cardId,
                    titleName = titleName,
                    firstName = firstName,
                    lastName = lastName,
                    firstNameEng = firstNameEng,
                    lastNameEng = lastNameEng,
                    birthDateDay = birthDateDay,
                    birthDateMonth = birthDateMonth,
                    birthDateYear = birthDateYear,
                    province = province,
                    district = district,
                    subDistrict = subDistrict,
                    moo = moo,
                    village = village,
                    room = room,
                    floor = floor,
                    soi = soi,
                    road = road,
                    houseNumber = houseNumber,
                    building = building,
                    postCode = postCode
                )
            }
            deliveryCustomerResultInfo = existingResultInfo.run {
                CustomerResultInfo(
                    cardId = cardId,
                    titleName = titleName,
                    firstName = firstName,
                    lastName = lastName,
                    firstNameEng = firstNameEng,
                    lastNameEng = lastNameEng,
                    birthDateDay = birthDateDay,
                    birthDateMonth = birthDateMonth,
                    birthDateYear = birthDateYear,
                    province = billProvince,
                    district = billDistrict,
                    subDistrict = billSubDistrict,
                    moo = billMoo,
                    village = billVillage,
                    room = billRoom,
                    floor = billFloor,
                    soi = billSoi,
                    road = billRoad,
                    houseNumber = billHouseNumber,
                    building = billBuilding,
                    postCode = billPostCode
                )
            }
            mobileNumber = existingResultInfo.mobileNumber
            contactMobileNumber = existingResultInfo.contactMobileNumber
            email = existingResultInfo.email
            // For the three known media values, this assignment is replaced when autoFillBillMedia
            // clicks a channel box further down, because that box's handler assigns the matching
            // constant.
            billMedia = existingResultInfo.billingMedia
            selectedBillType = existingResultInfo.backupInfo?.selectedBillType
            periodCycleList = existingResultInfo.backupInfo?.periodCycleList ?: arrayListOf()
            periodTotalList = existingResultInfo.backupInfo?.periodTotalList ?: arrayListOf()
            defaultBillCycle = existingResultInfo.backupInfo?.defaultBillCycle ?: DefaultBillInfo()
            ascCode = existingResultInfo.ascCode
            // A missing title shows as a dash; missing first or last names show as empty text.
            val fullName =
                "${existingResultInfo.titleName ?: "-"} ${existingResultInfo.firstName ?: ""} ${existingResultInfo.lastName ?: ""}"
            // The birth date is rebuilt only when all three parts are non-empty. For example, 01,
            // 02 and 1990 give 01-02-1990, while a missing day gives null and showProfile shows a
            // hyphen.
            val birthdate = if (existingResultInfo.birthDateDay.isNotNullOrEmpty() &&
                existingResultInfo.birthDateMonth.isNotNullOrEmpty() &&
                existingResultInfo.birthDateYear.isNotNullOrEmpty()
            ) {
                "${existingResultInfo.birthDateDay}-${existingResultInfo.birthDateMonth}-${existingResultInfo.birthDateYear}"
            } else {
                null
            }
            showProfile(
                existingResultInfo.cardId,
                fullName,
                birthdate,
                addressUtility.getFullAddressText(
                    existingResultInfo.houseNumber,
                    existingResultInfo.building,
                    existingResultInfo.soi,
                    existingResultInfo.road,
                    existingResultInfo.village,
                    existingResultInfo.moo,
                    existingResultInfo.room,
                    existingResultInfo.floor,
                    existingResultInfo.subDistrict,
                    existingResultInfo.district,
                    existingResultInfo.province,
                    existingResultInfo.postCode
                ),
                phoneNumber = existingResultInfo.contactMobileNumber
            )
            // Refills both adapters from the backup lists and re-checks the saved period type,
            // then reselects the saved item by its bill message.
            autoFillBillPeriod(
                periodCycleList,
                periodTotalList,
                defaultBillCycle.billMessage,
                selectedBillType,
                existingResultInfo.backupInfo?.selectedBill
            )
            // Re-checks the saved channel without locking it, because disable is false. The Hard
            // Copy address text is built from the profile address parts, not from the bill parts.
            autoFillBillMedia(
                false,
                existingResultInfo.email,
                existingResultInfo.billingMedia,
                addressUtility.getFullAddressText(
                    existingResultInfo.houseNumber,
                    existingResultInfo.building,
                    existingResultInfo.soi,
                    existingResultInfo.road,
                    existingResultInfo.village,
                    existingResultInfo.moo,
                    existingResultInfo.room,
                    existingResultInfo.floor,
                    existingResultInfo.subDistrict,
                    existingResultInfo.district,
                    existingResultInfo.province,
                    existingResultInfo.postCode
                ),
                existingResultInfo.mobileNumber
            )
        } else {
            // When nothing was saved, billing data is loaded from the services instead of from a
            // backup.
            billingViewModel.getBillingAccount(cardId)
            billingViewModel.queryBillingCycle()
        }
        // Shows the seller section with whatever is known at this point;
        // getUserInfoSuccessObserver calls showSellerInfo again when user info arrives.
        showSellerInfo(locationCode, locationName, ascCode)
        // When no saved info is found, the edit-address screen is opened straight away with only
        // the card id.
        if (existingResultInfo == null) {
            showEditProfile(CustomerResultInfo(cardId = cardId))
        }
    }

    /**
     * A validation failure shows a dialog and stops here. prepareResultInfo runs before the
     * branch, so resultInfo.ascCode already holds the field text that is sent to verifyAscCode.
     */
    private fun onNextButtonClick() {
        if (isFilledDataValid()) {
            prepareResultInfo()
            // An empty ASC code skips the check. Otherwise verifyAscCodeSuccessObserver goes on to
            // the summary only when the code is reported available.
            if (easyapp_view_new_register_result_info_seller_info_edit_text_asc_code.text.isNullOrEmpty()) {
                goToSummaryScreen()
            } else {
                newRegisterResultInfoViewModel.verifyAscCode(ascCode = resultInfo.ascCode, locationCode = locationCode)
            }
        }
    }

    /**
     * Copies every screen value into resultInfo. isNewBa is set before fillBillDetail is called,
     * because fillBillDetail reads it to decide whether the bill address parts are written.
     */
    private fun prepareResultInfo() {
        resultInfo.run {
            this.isNewCa = this@NewRegisterResultInfoActivity.isNewCa
            // A new billing account is needed when a cycle is picked or the customer is new. An
            // existing customer who picks an account from the total list gets false.
            this.isNewBa = selectedBillType == BILL_TYPE_CYCLE || this@NewRegisterResultInfoActivity.isNewCa
            this.caNumber = customerInfo?.customerNumber
            this.cardId = customerResultInfo?.cardId
            this.titleName = customerResultInfo?.titleName
            // Child title names are replaced by the general adult title
            if (this.titleName == "ด.ช." || this.titleName == "ด.ญ.") {
                this.titleName = "คุณ"
            }
            this.firstName = customerResultInfo?.firstName
            this.lastName = customerResultInfo?.lastName
            this.firstNameEng = customerResultInfo?.firstNameEng
            this.lastNameEng = customerResultInfo?.lastNameEng
            // Gender is derived from customerResultInfo's title, so a child title still reaches
            // genderUtil even though the stored titleName was replaced above.
            this.gender = genderUtil.getGenderFromTitleName(customerResultInfo?.titleName)
            this.birthDateDay = customerResultInfo?.birthDateDay
            this.birthDateMonth = customerResultInfo?.birthDateMonth
            this.birthDateYear = customerResultInfo?.birthDateYear
            this.province = customerResultInfo?.province
            this.district = customerResultInfo?.district
            this.subDistrict = customerResultInfo?.subDistrict
            this.moo = customerResultInfo?.moo
            this.village = customerResultInfo?.village
            this.room = customerResultInfo?.room
            this.floor = customerResultInfo?.floor
            this.soi = customerResultInfo?.soi
            this.road = customerResultInfo?.road
            this.houseNumber = customerResultInfo?.houseNumber
            this.building = customerResultInfo?.building
            this.postCode = customerResultInfo?.postCode
            this.mobileNumber = this@NewRegisterResultInfoActivity.mobileNumber
            this.contactMobileNumber = this@NewRegisterResultInfoActivity.contactMobileNumber
            this.simSerial = this@NewRegisterResultInfoActivity.simSerial
            this.email = this@NewRegisterResultInfoActivity.email
            this.locationCode = this@NewRegisterResultInfoActivity.locationCode
            this.isConvergence = selectedBill?.isConvergence ?: false
            // A passed-in bill supplies its own media; otherwise the channel chosen on screen is
            // used.
            this.billingMedia = if (selectedBill != null) selectedBill?.billMedia else this@NewRegisterResultInfoActivity.billMedia
            // The delivery address is used for the bill only when all three hold: no bill was
            // passed in, the type is not total, and Hard Copy is chosen. Every other case bills to
            // the profile address. For example, cycle type with SMS and eBill uses
            // customerResultInfo.
            if (selectedBill == null && selectedBillType != BILL_TYPE_TOTAL) {
                if (this@NewRegisterResultInfoActivity.billMedia == "Hard Copy") {
                    fillBillDetail(deliveryCustomerResultInfo)
                } else {
                    fillBillDetail(customerResultInfo)
                }
            } else {
                fillBillDetail(customerResultInfo)
            }
            this.ascCode = easyapp_view_new_register_result_info_seller_info_edit_text_asc_code
                .text.toString()
            // Only bills flagged isNetExtreme, isConvergence or isFree5GPackage pass their mobile
            // number as mobileNoRef; all others send null.
            this.mobileNoRef = if (selectedBill?.isNetExtreme == true || selectedBill?.isConvergence == true || selectedBill?.isFree5GPackage == true) {
                selectedBill?.mobileNumber
            } else {
                null
            }
            // Snapshot that setupExistingResultInfo later uses to restore the billing part. The
            // item chosen in the total list wins over the cycle list choice when both exist.
            this.backupInfo = BackupInfo(
                selectedBillType,
                selectedBill = billingTotalAdapter.selectedItem ?: billingCycleAdapter.selectedItem,
                defaultBillCycle = defaultBillCycle,
                periodCycleList = periodCycleList,
                periodTotalList = periodTotalList
            )
        }
    }

    /**
     * Fills the billing account and bill fields of resultInfo, then fills the bill address parts
     * from address when they apply.
     */
    private fun fillBillDetail(address: CustomerResultInfo?) {
        resultInfo.run {
            // A passed-in bill gives the account number, bill, period text and address directly,
            // with no cycle message.
            if (selectedBill != null) {
                this.baNumber = selectedBill?.billAccountNumber
                this.bill = selectedBill?.bill
                this.billingCycleMessage = null
                this.billingTotalMessage = selectedBill?.billPeriod
                this.billingAddress = selectedBill?.address
            } else {
                this.baNumber = billingTotalAdapter.selectedItem?.billAccountNumber
                // The bill id falls back from the chosen existing account, to the chosen cycle, to
                // the default cycle. For example, an existing customer with only the default cycle
                // checked gets defaultBillCycle.bill.
                this.bill = billingTotalAdapter.selectedItem?.bill ?: billingCycleAdapter.selectedItem?.bill ?: defaultBillCycle.bill
                // While no default bill is set, the cycle message comes from the cycle list's
                // choice; once one is set, it comes from the default cycle text.
                this.billingCycleMessage =
                    if (defaultBillCycle.bill == null) billingCycleAdapter.selectedItem?.billMessage else defaultBillCycle.billMessage
                this.billingTotalMessage = billingTotalAdapter.selectedItem?.billMessage
                // The billing address is the text currently shown in the receive-address view; it
                // is not rebuilt from address.
                this.billingAddress = easyapp_view_new_register_result_info_billing_receive_address_text_view_address.text.toString()
            }
            // Bill address parts are written only for a new billing account or for Hard Copy. An
            // existing account with an electronic channel leaves them as they were in resultInfo.
            if (this.isNewBa == true || this@NewRegisterResultInfoActivity.billMedia == "Hard Copy") {
                this.billProvince = address?.province
                this.billDistrict = address?.district
                this.billSubDistrict = address?.subDistrict
                this.billMoo = address?.moo
                this.billVillage = address?.village
                this.billRoom = address?.room
                this.billFloor = address?.floor
                this.billSoi = address?.soi
                this.billRoad = address?.road
                this.billHouseNumber = address?.houseNumber
                this.billBuilding = address?.building
                this.billPostCode = address?.postCode
            }
        }
    }

    /**
     * Checks run in a fixed order; the first failure shows its dialog and false is returned, and
     * true comes back only when every check passes. The email checks apply only to the cycle type
     * with SMS + Email. For example, an existing customer on the cycle type passes without
     * choosing from the list, because defaultBillCycle.bill was set when the box was checked.
     */
    private fun isFilledDataValid(): Boolean {
        if (contactMobileNumber?.isMobileNumber() != true) {
            showMessageDialog(message = getString(R.string.easyapp_new_register_result_info_mobile_number_invalid))
        } else if (customerResultInfo?.houseNumber.isNullOrEmpty() ||
            customerResultInfo?.province.isNullOrEmpty() ||
            customerResultInfo?.district.isNullOrEmpty() ||
            customerResultInfo?.subDistrict.isNullOrEmpty() ||
            customerResultInfo?.postCode.isNullOrEmpty()
        ) {
            showMessageDialog(message = getString(R.string.easyapp_new_register_result_info_address_invalid))
        } else if (selectedBillType == null || (
                selectedBillType == BILL_TYPE_CYCLE && billingCycleAdapter.selectedItem == null &&
                    defaultBillCycle.bill == null
                )
        ) {
            showMessageDialog(message = getString(R.string.easyapp_new_register_result_info_billing_cycle_invalid))
        } else if (selectedBillType == BILL_TYPE_TOTAL && billingTotalAdapter.selectedItem == null) {
            showMessageDialog(message = getString(R.string.easyapp_new_register_result_info_billing_total_invalid))
        } else if (billMedia == null) {
            showMessageDialog(message = getString(R.string.easyapp_new_register_result_info_bill_media_invalid))
        } else if (selectedBillType == BILL_TYPE_CYCLE && billMedia == "SMS + Email" && easyapp_view_new_register_result_info_billing_receiving_channel_edit_text_sms_and_email_edit_email.text.toString().isEmpty()) {
            showMessageDialog(message = getString(R.string.easyapp_new_register_result_info_email_empty))
        } else if (selectedBillType == BILL_TYPE_CYCLE && billMedia == "SMS + Email" && easyapp_view_new_register_result_info_billing_receiving_channel_edit_text_sms_and_email_edit_email.text.toString().isNotEmail()) {
            showMessageDialog(message = getString(R.string.easyapp_new_register_result_info_email_invalid))
        } else {
            return true
        }

        return false
    }

    /**
     * Every personal text goes through setOriginalText, so the masking views keep the real value.
     * A blank name, birth date or address shows the hyphen string instead.
     */
    private fun showProfile(
        idCard: String?,
        name: String? = null,
        birthDate: String? = null,
        address: String? = null,
        phoneNumber: String?,
        showEditAddress: Boolean = true
    ) {
        easyapp_view_new_register_result_info_summary_text_view_id_card.setOriginalText(idCard?.formatIdCard(false))
        easyapp_view_new_register_result_info_summary_text_view_name.setOriginalText(
            if (name.isNullOrBlank()) getString(R.string.hyphen) else name
        )
        // Dashed birth dates are shown with slashes, for example 01-02-1990 as 01/02/1990.
        easyapp_view_new_register_result_info_summary_text_view_birth_date.setOriginalText(
            if (birthDate.isNullOrBlank()) getString(R.string.hyphen) else birthDate.replace("-", "/")
        )
        easyapp_view_new_register_result_info_summary_text_view_address.text =
            if (address.isNullOrBlank()) getString(R.string.hyphen) else address
        easyapp_view_new_register_result_info_summary_text_view_phone_number.setOriginalText(phoneNumber?.formatPhoneNumber())
        updateEditInfoSummaryView(showEditAddress)
        // Newly set text is masked or unmasked again to match the eye button's current state.
        updateMaskedData()
    }

    /**
     * Profile editing always goes through the edit-address screen, and the result comes back under
     * REQUEST_CHANGE_ADDRESS.
     */
    private fun showEditProfile(customerResultInfo: CustomerResultInfo?) {
        goToEditAddressScreen(customerResultInfo)
    }

    /**
     * Stores the given object itself as the delivery address and shows it as one line of text
     * built by addressUtility.
     */
    private fun updateDeliveryAddressInfo(customerResultInfo: CustomerResultInfo?) {
        Timber.i("DEBUG_NEW_REGISTER: update delivery -> $customerResultInfo")
        deliveryCustomerResultInfo = customerResultInfo
        easyapp_view_new_register_result_info_billing_receive_address_text_view_address.text =
            addressUtility.getFullAddressText(
                customerResultInfo?.houseNumber,
                customerResultInfo?.building,
                customerResultInfo?.soi,
                customerResultInfo?.road,
                customerResultInfo?.village,
                customerResultInfo?.moo,
                customerResultInfo?.room,
                customerResultInfo?.floor,
                customerResultInfo?.subDistrict,
                customerResultInfo?.district,
                customerResultInfo?.province,
                customerResultInfo?.postCode
            )
    }

    /**
     * Swaps the formatted phone text for its edit field; hideEditProfilePhoneNumber reverses the
     * swap.
     */
    private fun showEditProfilePhoneNumber() {
        easyapp_view_new_register_result_info_summary_text_view_phone_number.visibility =
            View.GONE
        easyapp_view_new_register_result_info_summary_edit_text_phone_number_edit.visibility =
            View.VISIBLE
    }

    private fun hideEditProfilePhoneNumber() {
        easyapp_view_new_register_result_info_summary_text_view_phone_number.visibility =
            View.VISIBLE
        easyapp_view_new_register_result_info_summary_edit_text_phone_number_edit.visibility =
            View.GONE
    }

    /**
     * Loads the contact number into the edit field with dashes removed, so 012-345-6789 becomes
     * 0123456789, then shows the field.
     */
    private fun onEditProfilePhoneNumber() {
        easyapp_view_new_register_result_info_summary_edit_text_phone_number_edit.setText(
            contactMobileNumber?.replace("-", "")
        )
        showEditProfilePhoneNumber()
    }

    // A complete 10-digit number ends the phone number editing
    private fun onEditingProfilePhoneNumber(currentLength: Int) {
        // Any length other than ten stores the text as typed. Masking is reapplied on both paths,
        // so the summary view keeps matching the eye state.
        if (currentLength == 10) {
            onEditProfilePhoneNumberComplete()
            updateMaskedData()
        } else {
            onEditingProfilePhoneNumber()
            updateMaskedData()
        }
    }

    private fun onEditingAscCode(ascCode: String) {
        this.filledAscCode = ascCode
    }

    private fun onEditingEmail(email: String) {
        this.email = email
    }

    /**
     * Stores the partial text, so contactMobileNumber matches the field while the user edits.
     */
    private fun onEditingProfilePhoneNumber() {
        contactMobileNumber =
            easyapp_view_new_register_result_info_summary_edit_text_phone_number_edit.text.toString()
    }

    /**
     * Shows the committed number formatted, closes the edit field and hides the keyboard.
     */
    private fun onEditProfilePhoneNumberComplete() {
        contactMobileNumber =
            easyapp_view_new_register_result_info_summary_edit_text_phone_number_edit.text.toString()
        easyapp_view_new_register_result_info_summary_text_view_phone_number.setOriginalText(contactMobileNumber?.formatPhoneNumber())
        hideEditProfilePhoneNumber()
        keyboardUtil.hideKeyboard(this, easyapp_view_new_register_result_info_summary_edit_text_phone_number_edit)
    }

    /**
     * Opens the delivery edit screen with the current delivery address.
     */
    private fun onEditReceiveAddressClick() {
        goToEditDeliveryAddressScreen(deliveryCustomerResultInfo)
    }

    private fun showBillingReceiveChannel(address: String?, phoneNumber: String?, email: String?) {
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_address.text =
            address
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_app_phone_number.setOriginalText(
            phoneNumber
        )
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_email.text =
            email
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_phone_number.setOriginalText(
            phoneNumber
        )
    }

    /**
     * Goes through performClick rather than setting isChecked, so onBillingPeriodChecked runs as
     * it would for a user tap. The guard stops the click from unchecking a box that is already
     * checked.
     */
    private fun setupDefaultBillingCycle() {
        if (!easyapp_view_new_register_result_info_billing_period_check_box_billing_period.isChecked) {
            easyapp_view_new_register_result_info_billing_period_check_box_billing_period.performClick()
        }
    }

    /**
     * Picking a cycle clears any chosen existing account and reopens the channels locked by a
     * total selection. It also shows the delivery address again, with its edit button.
     */
    private fun onBillingPeriodChecked(isCheck: Boolean) {
        if (isCheck) {
            easyapp_view_new_register_result_info_billing_period_check_box_total_billing.isChecked = false
            hideTotalBillingChoiceList()
            billingTotalAdapter.clearCheckedItem()
            // Passes today's day of the month to the adapter, for example 17 on the 17th, for
            // choosing its default cycle.
            billingCycleAdapter.setDefaultBillCycle(LocalDate.now().dayOfMonth)
            selectedBillType = BILL_TYPE_CYCLE
            enableAllBillMedia()
            updateDeliveryAddressInfo(deliveryCustomerResultInfo)
            showEditDeliveryBillButton()
            showEmailField()
            // A new customer chooses from the cycle list. An existing customer sees only the
            // default cycle text and takes the bill id from customerInfo.
            if (isNewCa) {
                showCycleBillingChoiceList()
                hideDefaultBillingPeriod()
            } else {
                hideCycleBillingChoiceList()
                showDefaultBillingPeriod()
                defaultBillCycle.bill = customerInfo?.bill
            }
            easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_app_phone_number.setOriginalText(
                mobileNumber
            )
            easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_phone_number.setOriginalText(
                mobileNumber
            )
        } else {
            // Unchecking leaves no type selected, which isFilledDataValid rejects until a period
            // is picked again.
            showDefaultBillingPeriod()
            hideCycleBillingChoiceList()
            billingCycleAdapter.clearCheckedItem()
            selectedBillType = null
            clearDefaultBill()
        }
        updateMaskedData()
    }

    /**
     * Picking an existing account hides the cycle list and the delivery edit button. It also
     * clears an existing customer's default bill, so the default cycle no longer drives the cycle
     * message in fillBillDetail.
     */
    private fun onTotalBillingChecked(isCheck: Boolean) {
        if (isCheck) {
            easyapp_view_new_register_result_info_billing_period_check_box_billing_period.isChecked = false
            showTotalBillingChoiceList()
            hideCycleBillingChoiceList()
            showDefaultBillingPeriod()
            selectedBillType = BILL_TYPE_TOTAL
            billingCycleAdapter.clearCheckedItem()
            hideEditDeliveryBillButton()
            clearDefaultBill()
        } else {
            // Unchecking drops the account choice and puts the activation number back in both
            // channel rows.
            showDefaultBillingPeriod()
            hideTotalBillingChoiceList()
            selectedBillType = null
            billingTotalAdapter.clearCheckedItem()
            easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_app_phone_number.setOriginalText(
                mobileNumber
            )
            easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_phone_number.setOriginalText(
                mobileNumber
            )
        }
        updateMaskedData()
    }

    /**
     * Only an existing customer's default bill is cleared; a new customer's defaultBillCycle is
     * left as it is.
     */
    private fun clearDefaultBill() {
        if (!isNewCa) {
            defaultBillCycle.bill = null
        }
    }

    /**
     * Sets the channel from a stored bill media value. Each case first unchecks all boxes, so
     * performClick turns the wanted one on and its handler sets billMedia. With disable true, all
     * channel rows are then locked until enableAllBillMedia runs. Null or any other value changes
     * nothing.
     */
    private fun autoFillBillMedia(
        disable: Boolean,
        email: String?,
        billMedia: String?,
        billAddress: String?,
        phoneNumber: String?
    ) {
        billMedia?.let {
            when (it) {
                "Hard Copy" -> {
                    uncheckAllBillMedia()
                    easyapp_view_new_register_result_info_billing_receiving_channel_check_box_post_office.performClick()
                    // Shows the given bill address in the receive-address view.
                    easyapp_view_new_register_result_info_billing_receive_address_text_view_address.text = billAddress
                    showEmailField()
                    if (disable) {
                        disableAllBillMedia()
                    }
                }
                "SMS and eBill" -> {
                    uncheckAllBillMedia()
                    easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_app.performClick()
                    showEmailField()
                    if (disable) {
                        disableAllBillMedia()
                    }
                }
                "SMS + Email" -> {
                    uncheckAllBillMedia()
                    // Both email views are filled before the click, because onSmsAndEmailChecked
                    // copies the email from the text view into the edit field and into email.
                    easyapp_view_new_register_result_info_billing_receiving_channel_edit_text_sms_and_email_edit_email.setText(email)
                    easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_email.text = email
                    easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_email.performClick()
                    hideEmailField()
                    if (disable) {
                        disableAllBillMedia()
                    }
                }
            }
        }
    }

    /**
     * Shows the chosen existing account's number in both channel rows, or the activation number
     * when no account is chosen.
     */
    private fun changeBillMediaMobileNumber(phoneNumber: String?) {
        if (billingTotalAdapter.hasSelectedItem()) {
            easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_app_phone_number.setOriginalText(
                phoneNumber
            )
            easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_phone_number.setOriginalText(
                phoneNumber
            )
        } else {
            easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_app_phone_number.setOriginalText(
                mobileNumber
            )
            easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_phone_number.setOriginalText(
                mobileNumber
            )
        }
        updateMaskedData()
    }

    /**
     * Re-enables both the boxes and their rows, undoing disableAllBillMedia.
     */
    private fun enableAllBillMedia() {
        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_app.isEnabled =
            true
        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_email.isEnabled =
            true
        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_post_office.isEnabled =
            true
        easyapp_view_new_register_result_info_billing_receiving_channel_layout_sms_and_app.isEnabled =
            true
        easyapp_view_new_register_result_info_billing_receiving_channel_layout_sms_and_email.isEnabled =
            true
        easyapp_view_new_register_result_info_billing_receiving_channel_layout_post_office.isEnabled =
            true
    }

    private fun disableAllBillMedia() {
        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_app.isEnabled =
            false
        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_email.isEnabled =
            false
        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_post_office.isEnabled =
            false
        easyapp_view_new_register_result_info_billing_receiving_channel_layout_sms_and_app.isEnabled =
            false
        easyapp_view_new_register_result_info_billing_receiving_channel_layout_sms_and_email.isEnabled =
            false
        easyapp_view_new_register_result_info_billing_receiving_channel_layout_post_office.isEnabled =
            false
    }

    /**
     * Clears all three channel boxes, so the next performClick in autoFillBillMedia leaves exactly
     * one checked.
     */
    private fun uncheckAllBillMedia() {
        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_app.isChecked =
            false
        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_email.isChecked =
            false
        easyapp_view_new_register_result_info_billing_receiving_channel_check_box_post_office.isChecked =
            false
    }

    /**
     * Restores the billing period from a backup: both lists are replaced and the default text is
     * set. The saved type's box is clicked before its item is reselected by bill message, because
     * the check handlers reset the adapter selections.
     */
    private fun autoFillBillPeriod(
        periodCycleList: ArrayList<BillingAccountItem>,
        periodTotalList: ArrayList<BillingAccountItem>,
        defaultBillCycleMessage: String?,
        selectedBillType: String?,
        selectedBill: BillingAccountInfo?
    ) {
        billingCycleAdapter.periodList = periodCycleList
        billingTotalAdapter.periodList = periodTotalList
        easyapp_view_new_register_result_info_billing_period_text_view_billing_period_default.text = defaultBillCycleMessage
        selectedBillType?.let {
            when (it) {
                BILL_TYPE_TOTAL -> {
                    easyapp_view_new_register_result_info_billing_period_check_box_total_billing.performClick()
                    billingTotalAdapter.selectItem(selectedBill?.billMessage)
                }
                BILL_TYPE_CYCLE -> {
                    easyapp_view_new_register_result_info_billing_period_check_box_billing_period.performClick()
                    billingCycleAdapter.selectItem(selectedBill?.billMessage)
                }
            }
        }
    }

    private fun showTotalBillingChoiceList() {
        easyapp_view_new_register_result_info_billing_period_recycler_view_total_billing.visibility =
            View.VISIBLE
    }

    private fun hideTotalBillingChoiceList() {
        easyapp_view_new_register_result_info_billing_period_recycler_view_total_billing.visibility =
            View.GONE
    }

    private fun showCycleBillingChoiceList() {
        easyapp_view_new_register_result_info_billing_period_recycler_view_cycle_billing.visibility =
            View.VISIBLE
    }

    private fun hideCycleBillingChoiceList() {
        easyapp_view_new_register_result_info_billing_period_recycler_view_cycle_billing.visibility =
            View.GONE
    }

    private fun showDefaultBillingPeriod() {
        easyapp_view_new_register_result_info_billing_period_text_view_billing_period_default.visibility =
            View.VISIBLE
    }

    private fun hideDefaultBillingPeriod() {
        easyapp_view_new_register_result_info_billing_period_text_view_billing_period_default.visibility =
            View.GONE
    }

    private fun showEmailField() {
        easyapp_view_new_register_result_info_billing_receiving_channel_layout_email.visibility =
            View.VISIBLE
    }

    private fun hideEmailField() {
        easyapp_view_new_register_result_info_billing_receiving_channel_layout_email.visibility =
            View.GONE
    }

    /**
     * Post office shows the receive-address block. billMedia is assigned after the other boxes are
     * unchecked, so its final value is the post office one.
     */
    private fun onPostOfficeChecked(isCheck: Boolean) {
        if (isCheck) {
            easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_app
                .isChecked = false
            easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_email
                .isChecked = false
            hideEditBillingReceiveChannelWithSmsAndEmail()
            easyapp_view_new_register_result_info_billing_receive_address_container.visibility =
                View.VISIBLE
            billMedia = BILL_MEDIA_HARD_COPY
        } else {
            easyapp_view_new_register_result_info_billing_receive_address_container.visibility =
                View.GONE
            // With no channel left, billMedia is null and Next reports the missing bill media.
            billMedia = null
        }
    }

    /**
     * SMS and eBill hides the receive-address block and closes the email editor, which also clears
     * email.
     */
    private fun onSmsAndAppChecked(isCheck: Boolean) {
        if (isCheck) {
            easyapp_view_new_register_result_info_billing_receiving_channel_check_box_post_office
                .isChecked = false
            easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_email
                .isChecked = false
            hideEditBillingReceiveChannelWithSmsAndEmail()
            easyapp_view_new_register_result_info_billing_receive_address_container.visibility =
                View.GONE
            billMedia = BILL_MEDIA_SMS_AND_EBILL
        } else {
            billMedia = null
        }
    }

    /**
     * SMS + Email opens the email editor, prefilled from the shown email. Unchecking closes the
     * editor and clears email.
     */
    private fun onSmsAndEmailChecked(isCheck: Boolean) {
        if (isCheck) {
            easyapp_view_new_register_result_info_billing_receiving_channel_check_box_post_office
                .isChecked = false
            easyapp_view_new_register_result_info_billing_receiving_channel_check_box_sms_and_app
                .isChecked = false
            showEditBillingReceiveChannelWithSmsAndEmail()
            easyapp_view_new_register_result_info_billing_receive_address_container.visibility =
                View.GONE
            billMedia = BILL_MEDIA_SMS_AND_EMAIL
        } else {
            hideEditBillingReceiveChannelWithSmsAndEmail()
            billMedia = null
        }
    }

    /**
     * Copies the shown email into email and into the edit field, then swaps the text view for the
     * edit field.
     */
    private fun showEditBillingReceiveChannelWithSmsAndEmail() {
        email = easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_email.text.toString()
        easyapp_view_new_register_result_info_billing_receiving_channel_edit_text_sms_and_email_edit_email.setText(
            email
        )
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_email.visibility =
            View.GONE
        easyapp_view_new_register_result_info_billing_receiving_channel_edit_text_sms_and_email_edit_email.visibility =
            View.VISIBLE
    }

    /**
     * Clears email and shows the typed address in the text view, or a hyphen when the field is
     * empty.
     */
    private fun hideEditBillingReceiveChannelWithSmsAndEmail() {
        email = null
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_email.text =
            if (easyapp_view_new_register_result_info_billing_receiving_channel_edit_text_sms_and_email_edit_email.text.toString().isEmpty()) {
                getString(R.string.hyphen)
            } else {
                easyapp_view_new_register_result_info_billing_receiving_channel_edit_text_sms_and_email_edit_email.text.toString()
            }

        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_email.visibility =
            View.VISIBLE
        easyapp_view_new_register_result_info_billing_receiving_channel_edit_text_sms_and_email_edit_email.visibility =
            View.GONE
    }

    private fun showEditDeliveryBillButton() {
        easyapp_view_new_register_result_info_billing_receive_address_image_button_profile_edit.visibility =
            View.VISIBLE
    }

    private fun hideEditDeliveryBillButton() {
        easyapp_view_new_register_result_info_billing_receive_address_image_button_profile_edit.visibility =
            View.GONE
    }

    private fun updateEditInfoSummaryView(showEditAddress: Boolean) {
        if (showEditAddress) {
            easyapp_view_new_register_result_info_summary_image_button_profile_edit.visibility =
                View.VISIBLE
        } else {
            easyapp_view_new_register_result_info_summary_image_button_profile_edit.visibility =
                View.GONE
        }
    }

    /**
     * Fills in the location code and shop name, and puts the ASC code into its edit field, which
     * also fires the ASC watcher.
     */
    private fun showSellerInfo(locationCode: String?, shopName: String?, ascCode: String?) {
        easyapp_view_new_register_result_info_seller_info_text_view_location_code.text = locationCode
        easyapp_view_new_register_result_info_seller_info_text_view_shop_name.text = shopName
        easyapp_view_new_register_result_info_seller_info_edit_text_asc_code.setText(ascCode)
    }

    private fun showSellerInfoAscCode() {
        easyapp_view_new_register_result_info_seller_info_layout_asc_code_container.visibility =
            View.VISIBLE
    }

    private fun hideSellerInfoAscCode() {
        easyapp_view_new_register_result_info_seller_info_layout_asc_code_container.visibility =
            View.GONE
    }

    /**
     * Vertical lists for the cycle and total choices. The adapters are fields, so later periodList
     * assignments reach the lists already shown.
     */
    private fun setupRecyclerView() {
        easyapp_view_new_register_result_info_billing_period_recycler_view_cycle_billing
            .layoutManager = LinearLayoutManager(this)
        easyapp_view_new_register_result_info_billing_period_recycler_view_cycle_billing.adapter =
            billingCycleAdapter

        easyapp_view_new_register_result_info_billing_period_recycler_view_total_billing
            .layoutManager = LinearLayoutManager(this)
        easyapp_view_new_register_result_info_billing_period_recycler_view_total_billing.adapter =
            billingTotalAdapter
    }

    // One item per mobile number of each billing account
    private fun convertBillingTotalAccountInfo(billingAccountList: ArrayList<BillingAccount>?): ArrayList<BillingAccountItem> {
        // For example, two accounts with three and one mobile numbers give four unchecked items. A
        // null list, or an account without numbers, adds nothing.
        val billingAccountItemList = arrayListOf<BillingAccountItem>()
        billingAccountList?.forEach { billingAccount ->
            billingAccount.mobileNumberList?.forEach { mobileNumber ->
                val billingAccountInfo = mapBillingTotal(mobileNumber, billingAccount)
                billingAccountItemList.add(BillingAccountItem(false, billingAccountInfo))
            }
        }
        return billingAccountItemList
    }

    private fun convertBillingCycleAccountInfo(billingAccountList: ArrayList<BillingCycle>?): ArrayList<BillingAccountItem> {
        val billingAccountItemList = arrayListOf<BillingAccountItem>()
        billingAccountList?.forEach { bill ->
            billingAccountItemList.add(
                BillingAccountItem(
                    false,
                    mapBillingCycle(bill)
                )
            )
        }
        return billingAccountItemList
    }

    /**
     * Copies the account's cycle days, pay date, address, account number, bill, billing system,
     * package and media for one mobile number, then adds the display message.
     */
    private fun mapBillingTotal(mobileNumber: String?, billingAccount: BillingAccount?) =
        with(billingAccount) {
            BillingAccountInfo(
                mobileNumber,
                this?.billCycleFrom,
                this?.billCycleTo,
                this?.payDate,
                this?.billingAddress,
                this?.billAccountNumber,
                this?.bill,
                this?.billingSystem,
                this?.productPackage,
                this?.billMedia,
                getTotalBillMessage(this?.billCycleFrom, this?.billCycleTo)
            )
        }

    /**
     * Cycle items carry only the bill id, the display message and the pay date.
     */
    private fun mapBillingCycle(bill: BillingCycle?) = with(bill) {
        BillingAccountInfo(
            bill = this?.bill,
            billMessage = getCycleBillMessage(this?.billCycle),
            payDate = this?.payDate
        )
    }

    /**
     * Places the from and to days into a fixed Thai phrase; for example, 1 and 30 appear as "1 -
     * 30" inside it.
     */
    private fun getTotalBillMessage(billCycleFrom: String?, billCycleTo: String?): String {
        return "วันที่ $billCycleFrom - $billCycleTo ของทุกเดือน"
    }

    /**
     * Replaces a fixed Thai word in the cycle text with a dash and appends the same suffix as
     * getTotalBillMessage. getBillingCycleSuccessObserver applies the same dash replacement to the
     * default cycle message.
     */
    private fun getCycleBillMessage(billCycle: String?): String {
        return "${billCycle?.replace("ถึงวันที่", "-")} ของทุกเดือน"
    }

    private fun onEyeIsOn() {
        maskData()
    }

    /**
     * Unmasking comes first, so callAddLogService reads the real displayed values.
     */
    private fun onEyeIsOff() {
        unmaskData()
        callAddLogService()
    }

    /**
     * Reapplies the eye's current state after any view text changes.
     */
    private fun updateMaskedData() {
        if (easyapp_view_new_register_result_info_user_info_eye_view_button.isOn) {
            maskData()
        } else {
            unmaskData()
        }
    }

    /**
     * The channel numbers and the selected-bill number use maskPrefix = false, unlike the summary
     * number. The total list masks its items through its adapter.
     */
    private fun maskData() {
        easyapp_view_new_register_result_info_summary_text_view_id_card.maskIdCard(true)
        easyapp_view_new_register_result_info_summary_text_view_name.maskFullName()
        easyapp_view_new_register_result_info_summary_text_view_birth_date.maskBirthDate()
        easyapp_view_new_register_result_info_summary_text_view_phone_number.maskMobileNumber(true)
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_app_phone_number.maskMobileNumber(
            maskPrefix = false
        )
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_phone_number.maskMobileNumber(
            maskPrefix = false
        )
        easyapp_view_new_register_result_info_selected_bill_text_view_mobile_number.maskMobileNumber(
            maskPrefix = false
        )
        billingTotalAdapter.setMask(true)
    }

    private fun unmaskData() {
        easyapp_view_new_register_result_info_summary_text_view_id_card.unmask()
        easyapp_view_new_register_result_info_summary_text_view_name.unmask()
        easyapp_view_new_register_result_info_summary_text_view_birth_date.unmask()
        easyapp_view_new_register_result_info_summary_text_view_phone_number.unmask()
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_app_phone_number.unmask()
        easyapp_view_new_register_result_info_billing_receiving_channel_text_view_sms_and_email_phone_number.unmask()
        easyapp_view_new_register_result_info_selected_bill_text_view_mobile_number.unmask()
        billingTotalAdapter.setMask(false)
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task that share its
     * affinity, so the main screen starts without the registration flow behind it.
     */
    private fun goToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Sends the address and the birthday extra; the result comes back under
     * REQUEST_CHANGE_ADDRESS.
     */
    private fun goToEditAddressScreen(customerResultInfo: CustomerResultInfo?) {
        val intent = Intent(this, NewRegisterEditAddressActivity::class.java).apply {
            putExtra(NEW_REGISTER_EXTRA_RESULT_INFO_ADDRESS, customerResultInfo)
            putExtra(NEW_REGISTER_EXTRA_BIRTHDATE, birthday)
        }
        startActivityForResult(intent, REQUEST_CHANGE_ADDRESS)
    }

    // Falls back to the customer address when no delivery address is set
    private fun goToEditDeliveryAddressScreen(deliveryCustomerResultInfo: CustomerResultInfo? = null) {
        val intent = Intent(this, NewRegisterEditDeliveryAddressActivity::class.java)
        // Both choices are passed under the same address key.
        deliveryCustomerResultInfo?.let {
            intent.putExtra(NEW_REGISTER_EXTRA_RESULT_INFO_ADDRESS, deliveryCustomerResultInfo)
        } ?: intent.putExtra(NEW_REGISTER_EXTRA_RESULT_INFO_ADDRESS, customerResultInfo)
        startActivityForResult(intent, REQUEST_CHANGE_DELIVERY_ADDRESS)
    }

    /**
     * Inside apply, intent is the activity's launching intent, not the val declared below. All
     * incoming extras are therefore forwarded, with resultInfo added.
     */
    private fun goToSummaryScreen() {
        val bundle = Bundle().apply {
            intent?.extras?.let { putAll(it) }
            putParcelable(NEW_REGISTER_EXTRA_RESULT_INFO, resultInfo)
        }
        val intent = Intent(this, NewRegisterSummaryActivity::class.java).apply {
            putExtras(bundle)
        }
        startActivity(intent)
    }

    // A new customer's filled data is saved before leaving the screen
    override fun onBackPressed() {
        // prepareResultInfo runs before saving, so the stored copy holds the current screen
        // values. Validation is not run, so incomplete data is saved too.
        if (isNewCa) {
            prepareResultInfo()
            newRegisterResultInfoViewModel.saveResultInfo(resultInfo)
        }
        super.onBackPressed()
    }

    private val validateCustomerSuccessObserver: Observer<CustomerInfo> = Observer {
    }

    /**
     * Of the customer validation results, only a failure causes a visible reaction: the default
     * error dialog.
     */
    private val validateCustomerFailureObserver: Observer<String> = Observer {
        showDefaultErrorDialog()
    }

    private val validateCustomerLoadingObserver: Observer<Unit> = Observer {
    }

    /**
     * Keeps the location name for later showSellerInfo calls and shows it right away.
     */
    private val getLocationNameObserver: Observer<String> = Observer { name ->
        locationName = name
        easyapp_view_new_register_result_info_seller_info_text_view_shop_name.text = name
    }

    /**
     * The dialog opened by the loading observer is closed first. An unavailable code shows the
     * returned message, converted from HTML to plain text.
     */
    private val verifyAscCodeSuccessObserver = Observer<CheckSellerResult> {
        dismissDialog()
        if (it.isAvailable) {
            goToSummaryScreen()
        } else {
            showMessageDialog(message = Html.fromHtml(it.message).toString())
        }
    }

    /**
     * Closes the loading dialog and shows the failure text as it is.
     */
    private val verifyAscCodeFailureObserver = Observer<String> {
        dismissDialog()
        showMessageDialog(message = it)
    }

    private val verifyAscCodeLoadingObserver = Observer<Unit> {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    private val saveResultInfoObserver: Observer<Unit> = Observer {
    }

    /**
     * Receives the saved result requested in setupData, which may be null.
     */
    private val getResultInfoObserver: Observer<ResultInfo?> = Observer {
        setupExistingResultInfo(it)
    }

    private val clearResultInfoObserver: Observer<Unit> = Observer {
    }

    private val addDataPrivacyLogSuccessObserver: Observer<AddDataPrivacyLogData?> = Observer {
    }

    private val addDataPrivacyLogFailureObserver: Observer<String> = Observer {
    }

    private val addDataPrivacyLogLoadingObserver: Observer<Unit> = Observer {
    }

    /**
     * The total billing option stays hidden unless at least one account comes back. Each account
     * is expanded into one item per mobile number.
     */
    private val getBillingAccountSuccessObserver: Observer<ArrayList<BillingAccount>> = Observer {
        billingAccountList = it
        if (!billingAccountList.isNullOrEmpty()) {
            easyapp_view_new_register_result_info_billing_period_layout_total_billing.visibility = View.VISIBLE
            periodTotalList = convertBillingTotalAccountInfo(billingAccountList)
            billingTotalAdapter.periodList = periodTotalList
        }
    }

    private val getBillingAccountFailureObserver = Observer<String> { }

    private val getBillingAccountLoadingObserver = Observer<Unit> { }

    // Uses the customer's own bill, otherwise the cycle marked as default
    private val queryBillingCycleSuccessObserver: Observer<ArrayList<BillingCycle>> = Observer {
        // Fills the cycle list and its adapter, then requests the message for the chosen bill id,
        // which is null when no cycle has billDefault "Y". Finally it checks the cycle box through
        // setupDefaultBillingCycle.
        periodCycleList = convertBillingCycleAccountInfo(it)
        billingCycleAdapter.periodList = periodCycleList
        val billId = if (customerInfo?.bill == null) {
            it?.find { bill -> bill.billDefault == "Y" }?.bill
        } else {
            customerInfo?.bill
        }
        billingViewModel.getBillingCycle(billId)
        setupDefaultBillingCycle()
    }

    private val queryBillingCycleFailureObserver: Observer<String> = Observer {
    }

    private val queryBillingCycleLoadingObserver: Observer<Unit> = Observer {
    }

    /**
     * Stores and shows the default cycle message, with the same dash replacement that
     * getCycleBillMessage uses.
     */
    private val getBillingCycleSuccessObserver = Observer<String> { billMessage ->
        defaultBillCycle.billMessage = billMessage?.replace("ถึงวันที่", "-")
        easyapp_view_new_register_result_info_billing_period_text_view_billing_period_default.text =
            defaultBillCycle.billMessage
    }

    private val getBillingCycleFailureObserver = Observer<String> { }

    private val getBillingCycleLoadingObserver = Observer<Unit> { }

    /**
     * An ASC code that is already set, for example from saved data, is kept; otherwise the user's
     * selected ASC account provides it.
     */
    private val getUserInfoSuccessObserver = Observer<UserInfo> {
        locationCode = it?.locationCode
        ascCode = if (ascCode == null) it?.selectedAscAccount?.ascCode else ascCode
        showSellerInfo(locationCode, locationName, ascCode)
    }

    private val getUserInfoFailureObserver = Observer<String> { }

    private val getUserInfoLoadingObserver = Observer<Unit> { }

}
