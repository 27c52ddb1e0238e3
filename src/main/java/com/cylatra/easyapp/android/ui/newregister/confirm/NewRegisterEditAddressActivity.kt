/*
 * Lets a user edit a customer's title, name, birth date and address, then returns the edited data
 * to the calling screen. The incoming CustomerResultInfo and an optional ddMMyyyy birthday fill
 * the form in setup, which then requests the province and post-code lists. The address fields then
 * cascade through LocationViewModel LiveData: a province leads to districts, a district to
 * sub-districts, a sub-district to post codes, and a chosen post code resolves back to a province.
 * Single-item results are selected automatically, and shouldAutoGetPostCode suppresses one
 * post-code lookup when the post code is already known. Confirm checks required fields locally,
 * then asks NewRegisterEditAddressViewModel to validate the date and then the age, and only a true
 * age result finishes with RESULT_OK.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.list.ListDialogListener
import com.cylatra.easyapp.android.extension.formatIdCard
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.extension.toDateFormat
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.location.LocationViewModel
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.util.DropDownItemCreator
import com.cylatra.easyapp.android.util.inputfilter.NumberInputFilter
import com.cylatra.easyapp.android.util.inputfilter.SpecialCharacterInputFilter
import com.cylatra.easyapp.android.vo.rest.location.Province
import com.cylatra.easyapp.android.vo.ui.newregister.resultinfo.address.CustomerResultInfo
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_address.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import timber.log.Timber

class NewRegisterEditAddressActivity : EasyAppActivity() {

    companion object {
        /**
         * Key for the incoming CustomerResultInfo, the saved instance state and the returned
         * result Intent, so all three carry the same Parcelable under one name.
         */
        const val EXTRA_RESULT_INFO_ADDRESS = "com.cylatra.easyapp.android.ui.newregister.confirm.result_info_address"
        const val ADDRESS_INFO_REQUEST_CODE = 9655
    }

    private val dropDownItemCreator: DropDownItemCreator by inject()
    private val locationViewModel: LocationViewModel by viewModel()
    private val newRegisterEditAddressViewModel: NewRegisterEditAddressViewModel by viewModel()
    private val dialogViewModel: DialogViewModel by viewModel()

    /**
     * Form data from the caller or from restored state; setupData and setupAddressDropdown read
     * it, and gatherAllData takes only cardId from it.
     */
    private var customerResultInfo: CustomerResultInfo? = null
    /**
     * Birthday in ddMMyyyy form; when it is non-empty, showBirthdayCustomer uses it to overwrite
     * the birth date dropdowns.
     */
    private var birthday: String? = null

    /**
     * Id of the selected province, resolved either from its name through provinceList or from a
     * post code; every district, sub-district and post-code query receives it.
     */
    private var provinceId: String? = null

    private var district: String? = null

    private var subDistrict: String? = null

    private var postCode: String? = null

    /**
     * When false, the next sub-district result skips the post-code query even if it auto-selects a
     * single sub-district; that result sets the flag back to true, so each false suppresses
     * exactly one lookup.
     */
    private var shouldAutoGetPostCode = true

    /**
     * Province objects from the last province load, used to map between the names shown in the
     * dropdown and the ids sent to queries.
     */
    private var provinceList: List<Province>? = emptyList()

    /**
     * Full post-code list from getAllZipCode, set on the post-code dropdown again each time a
     * province is picked.
     */
    private var allZipCodeList: List<String>? = emptyList()

    override fun prepare() {
        // Each LocationViewModel request exposes success, failure and loading LiveData, all
        // observed with this activity as owner; only the success observers act.
        locationViewModel.getAllProvinceSuccess.observe(this, getAllProvinceSuccessObserver)
        locationViewModel.getAllProvinceFailure.observe(this, getAllProvinceFailureObserver)
        locationViewModel.getAllProvinceLoading.observe(this, getAllProvinceLoadingObserver)

        locationViewModel.getAllZipCodeSuccess.observe(this, getAllZipCodeSuccessObserver)
        locationViewModel.getAllZipCodeFailure.observe(this, getAllZipCodeFailureObserver)
        locationViewModel.getAllZipCodeLoading.observe(this, getAllZipCodeLoadingObserver)

        locationViewModel.getDistrictSuccess.observe(this, getDistrictSuccessObserver)
        locationViewModel.getDistrictFailure.observe(this, getDistrictFailureObserver)
        locationViewModel.getDistrictLoading.observe(this, getDistrictLoadingObserver)

        locationViewModel.getSubDistrictSuccess.observe(this, getSubDistrictSuccessObserver)
        locationViewModel.getSubDistrictFailure.observe(this, getSubDistrictFailureObserver)
        locationViewModel.getSubDistrictLoading.observe(this, getSubDistrictLoadingObserver)

        locationViewModel.getProvinceIdByZipCodeSuccess.observe(this, getProvinceIdByZipCodeSuccessObserver)
        locationViewModel.getProvinceIdByZipCodeFailure.observe(this, getProvinceIdByZipCodeFailureObserver)
        locationViewModel.getProvinceIdByZipCodeLoading.observe(this, getProvinceIdByZipCodeLoadingObserver)

        locationViewModel.getZipCodeListSuccess.observe(this, getZipCodeListSuccessObserver)
        locationViewModel.getZipCodeListFailure.observe(this, getZipCodeListFailureObserver)
        locationViewModel.getZipCodeListLoading.observe(this, getZipCodeListLoadingObserver)

        // These two results drive the confirm flow: a valid date leads to the age check, and a
        // passing age check finishes the screen.
        newRegisterEditAddressViewModel.validateCustomerAge.observe(this, validateCustomerAgeObserver)
        newRegisterEditAddressViewModel.validateStringDate.observe(this, validateStringDateObserver)
        easyapp_activity_new_register_edit_address_title_bar.setOnBackClick { onBackPressed() }
        easyapp_activity_new_register_edit_address_title_bar.setOnHomeClick { goToMainActivity() }

        easyapp_view_new_register_result_info_profile_edit_dropdown_view_name_title.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_title_name)
        // Picking or typing a value hides that field's alert, which validation may have shown.
        easyapp_view_new_register_result_info_profile_edit_dropdown_view_name_title.setOnItemSelected {
            hideAlertFillTitleName()
        }

        easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_day.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_date)
        // Day, month and year all hide the one shared birth-date alert.
        easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_day.setNeedNumberKeyboard(true)
        easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_day.setOnItemSelected {
            hideAlertFillBirthDate()

        }

        easyapp_view_new_register_result_info_profile_edit_dropdown_view_birth_date_month.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_month)
        easyapp_view_new_register_result_info_profile_edit_dropdown_view_birth_date_month.setNeedNumberKeyboard(true)
        easyapp_view_new_register_result_info_profile_edit_dropdown_view_birth_date_month.setOnItemSelected {
            hideAlertFillBirthDate()
        }

        easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_year.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_year)
        easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_year.setNeedNumberKeyboard(true)
        easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_year.setOnItemSelected {
            hideAlertFillBirthDate()
        }

        easyapp_view_new_register_result_info_profile_edit_dropdown_view_province.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_province)
        // Province change: the lower levels are cleared first, so postCode is null when districts
        // are requested and districts are looked up by province alone.
        easyapp_view_new_register_result_info_profile_edit_dropdown_view_province.setOnItemSelected {
            clearAddressExceptProvince()
            // Matched by display name; with no match, or before provinces arrive, provinceId
            // becomes null and that null is passed to getDistrict.
            val province = provinceList?.firstOrNull { item -> item.name == it }
            this.provinceId = province?.id
            locationViewModel.getDistrict(this.provinceId, postCode)
            // The post-code choices are reset to the full list from getAllZipCode, which is empty
            // if that list has not arrived.
            easyapp_view_new_register_result_info_profile_edit_dropdown_post_code.setItemList(ArrayList(allZipCodeList
                    ?: emptyList()))
            // District becomes selectable now, while sub-district stays disabled until a district
            // is chosen.
            easyapp_view_new_register_result_info_profile_edit_edit_text_district.setIsEnable(true)
            easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.setIsEnable(false)
            hideAlertFillProvince()
        }

        easyapp_view_new_register_result_info_profile_edit_edit_text_district.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_district)
        easyapp_view_new_register_result_info_profile_edit_edit_text_district.setOnItemSelected {
            // A new district invalidates the sub-district; the post code is kept, and
            // sub-districts are queried without it.
            clearSubDistrict()
            district = it
            locationViewModel.getSubDistrict(provinceId, null, it)
            easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.setIsEnable(true)
            hideAlertFillDistrict()
        }

        easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_sub_district)
        easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.setOnItemSelected {
            this.subDistrict = it
            // The result goes to getZipCodeListSuccessObserver, which fills the post code directly
            // for one match or opens a list dialog for several.
            locationViewModel.queryZipCodeList(provinceId, this.district, it)
            hideAlertFillSubDistrict()
        }

        easyapp_view_new_register_result_info_profile_edit_dropdown_post_code.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_post_code)
        easyapp_view_new_register_result_info_profile_edit_dropdown_post_code.setOnItemSelected {
            // Post code chosen first: postCode is stored and its province is requested, then
            // province, district and sub-district are cleared. If the province result were
            // delivered before this block returns, this clear would wipe what
            // getProvinceIdByZipCodeSuccessObserver selected.
            postCode = it
            locationViewModel.getProvinceIdByZipCode(it)
            clearAddressExceptPostCode()
            hideAlertFillPostCode()
            // The post code is already chosen, so the sub-district result that follows must not
            // query post codes again.
            shouldAutoGetPostCode = false
        }

        // One filter instance, with space allowed, is shared by the first-name and last-name
        // fields; both fields are also capped at 50 characters.
        val specialCharacterInputFilter = SpecialCharacterInputFilter().apply {
            exceptionList.add(" ")
        }
        easyapp_view_new_register_result_info_profile_edit_edit_text_first_name.filters = arrayOf(specialCharacterInputFilter, NumberInputFilter(), InputFilter.LengthFilter(50))
        easyapp_view_new_register_result_info_profile_edit_edit_text_first_name.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Runs on any edit, including clearing the field; validation shows the alert again on
            // confirm.
            override fun afterTextChanged(p0: Editable?) {
                hideAlertFillFirstName()
            }
        })
        easyapp_view_new_register_result_info_profile_edit_edit_text_last_name.filters = arrayOf(specialCharacterInputFilter, NumberInputFilter(), InputFilter.LengthFilter(50))
        easyapp_view_new_register_result_info_profile_edit_edit_text_last_name.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                hideAlertFillLastName()
            }

        })
        // The house-number field hides the alert named for building, which is the alert
        // isProfileInfoInputCorrect shows for a blank house number.
        easyapp_view_new_register_result_info_profile_edit_edit_text_home.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                hideAlertFillBuilding()
            }
        })

        // Address fields let hyphen, slash and space past the special-character filter, and each
        // field has its own length cap.
        val specialCharacterForAddressFilter = SpecialCharacterInputFilter().apply {
            exceptionList.addAll(listOf("-", "/", " "))
        }

        easyapp_view_new_register_result_info_profile_edit_edit_text_home.filters = arrayOf(specialCharacterForAddressFilter, InputFilter.LengthFilter(30))
        easyapp_view_new_register_result_info_profile_edit_edit_text_building.filters = arrayOf(specialCharacterForAddressFilter, InputFilter.LengthFilter(80))
        easyapp_view_new_register_result_info_profile_edit_edit_text_moo.filters = arrayOf(specialCharacterForAddressFilter, InputFilter.LengthFilter(30))
        easyapp_view_new_register_result_info_profile_edit_edit_text_moo_ban.filters = arrayOf(specialCharacterForAddressFilter, InputFilter.LengthFilter(50))
        easyapp_view_new_register_result_info_profile_edit_edit_text_room.filters = arrayOf(specialCharacterForAddressFilter, InputFilter.LengthFilter(30))
        easyapp_view_new_register_result_info_profile_edit_edit_text_floor.filters = arrayOf(specialCharacterForAddressFilter, InputFilter.LengthFilter(30))
        easyapp_view_new_register_result_info_profile_edit_edit_text_soi.filters = arrayOf(specialCharacterForAddressFilter, InputFilter.LengthFilter(50))
        easyapp_view_new_register_result_info_profile_edit_edit_text_road.filters = arrayOf(specialCharacterForAddressFilter, InputFilter.LengthFilter(50))

        easyapp_view_new_register_result_info_profile_edit_button_cancel.setOnClickListener { onCancelButtonClick() }
        easyapp_view_new_register_result_info_profile_edit_button_confirm.setOnClickListener { onConfirmButtonClick() }
        // A post code picked from the list dialog is only stored and shown; unlike the dropdown,
        // it neither triggers a province lookup nor clears the other address fields.
        dialogViewModel.list.observe(this, object : ListDialogListener {
            override fun onItemSelected(selectedItem: String?, key: String?, data: Bundle?) {
                postCode = selectedItem
                easyapp_view_new_register_result_info_profile_edit_dropdown_post_code.selectedItem = postCode
                hideAlertFillPostCode()
            }
        })
    }

    /**
     * Splits the ddMMyyyy birthday into day, month and year strings for the three dropdowns; any
     * part whose conversion yields null is shown as empty.
     */
    private fun showBirthdayCustomer() {
        if (!TextUtils.isEmpty(birthday)) {
            val birthdayYearSet = birthday?.toDateFormat("ddMMyyyy", "yyyy")
            val birthdayMonthSet = birthday?.toDateFormat("ddMMyyyy", "MM")
            val birthdayDaySet = birthday?.toDateFormat("ddMMyyyy", "dd")
            easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_day.selectedItem = birthdayDaySet ?: ""
            easyapp_view_new_register_result_info_profile_edit_dropdown_view_birth_date_month.selectedItem = birthdayMonthSet ?: ""
            easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_year.selectedItem = birthdayYearSet ?: ""
        }
    }

    override fun initialize() {}
    override fun bindView() {}
    /**
     * Reads the caller's extras. The birthday key is a literal string rather than a companion
     * constant, and saveInstanceState and restoreInstanceState repeat the same literal.
     */
    override fun restoreArgument(bundle: Bundle) {
        customerResultInfo = bundle.getParcelable(EXTRA_RESULT_INFO_ADDRESS)
        birthday = bundle.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        customerResultInfo = savedInstanceState.getParcelable(EXTRA_RESULT_INFO_ADDRESS)
        birthday = savedInstanceState.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }

    /**
     * showBirthdayCustomer runs after setupData, so a non-empty birthday overrides the info's
     * birth date fields. Province and post-code lists are requested last, and the province result
     * then calls setupAddressDropdown.
     */
    override fun setup() {
        setupData()
        setupDropdown()
        showBirthdayCustomer()
        locationViewModel.getAllProvince()
        locationViewModel.getAllZipCode()
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelable(EXTRA_RESULT_INFO_ADDRESS, customerResultInfo)
        outState.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
    }

    override fun restore() {

    }

    /**
     * Copies each field of customerResultInfo into the form and does nothing when it is null; the
     * id card is shown only as formatted text.
     */
    private fun setupData() {
        Timber.d(customerResultInfo.toString())
        customerResultInfo?.let { customerResultInfo ->
            easyapp_view_new_register_result_info_profile_edit_text_view_id_card.text = customerResultInfo.cardId?.formatIdCard(true)
            easyapp_view_new_register_result_info_profile_edit_dropdown_view_name_title.selectedItem = customerResultInfo.titleName
            easyapp_view_new_register_result_info_profile_edit_edit_text_district.selectedItem = customerResultInfo.district
            easyapp_view_new_register_result_info_profile_edit_edit_text_home.setText(customerResultInfo.houseNumber)
            easyapp_view_new_register_result_info_profile_edit_dropdown_post_code.selectedItem = customerResultInfo.postCode
            easyapp_view_new_register_result_info_profile_edit_dropdown_view_province.selectedItem = customerResultInfo.province
            easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.selectedItem = customerResultInfo.subDistrict
            easyapp_view_new_register_result_info_profile_edit_edit_text_road.setText(customerResultInfo.road)
            easyapp_view_new_register_result_info_profile_edit_edit_text_last_name.setText(customerResultInfo.lastName)
            easyapp_view_new_register_result_info_profile_edit_edit_text_first_name.setText(customerResultInfo.firstName)
            easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_day.selectedItem = customerResultInfo.birthDateDay
            easyapp_view_new_register_result_info_profile_edit_dropdown_view_birth_date_month.selectedItem = customerResultInfo.birthDateMonth
            easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_year.selectedItem = customerResultInfo.birthDateYear
            easyapp_view_new_register_result_info_profile_edit_edit_text_soi.setText(customerResultInfo.soi)
            easyapp_view_new_register_result_info_profile_edit_edit_text_moo.setText(customerResultInfo.moo)
            easyapp_view_new_register_result_info_profile_edit_edit_text_moo_ban.setText(customerResultInfo.village)
            easyapp_view_new_register_result_info_profile_edit_edit_text_building.setText(customerResultInfo.building)
            easyapp_view_new_register_result_info_profile_edit_edit_text_room.setText(customerResultInfo.room)
            easyapp_view_new_register_result_info_profile_edit_edit_text_floor.setText(customerResultInfo.floor)
        }
    }

    /**
     * Fills the title, day, month and year choices. District and sub-district are enabled only
     * when the incoming info already has them, and their enabled state is left as is when there is
     * no info.
     */
    private fun setupDropdown() {
        easyapp_view_new_register_result_info_profile_edit_dropdown_view_name_title.setItemList(dropDownItemCreator.getTitleNameList())
        easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_day.setItemList(dropDownItemCreator.getDateItemList())
        easyapp_view_new_register_result_info_profile_edit_dropdown_view_birth_date_month.setItemList(dropDownItemCreator.getMonthItemList())
        easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_year.setItemList(getYearItemList())
        customerResultInfo?.let {
            easyapp_view_new_register_result_info_profile_edit_edit_text_district.setIsEnable(it.district.isNotNullOrEmpty())
            easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.setIsEnable(it.subDistrict.isNotNullOrEmpty())
        }

    }

    /**
     * Runs once the province list arrives, because the stored province name must be matched to an
     * id before districts for the existing address can be loaded.
     */
    private fun setupAddressDropdown(provinceList: List<Province>?) {
        customerResultInfo?.let {
            val _province = it.province
            if (_province != null) {
                val province = provinceList?.firstOrNull { item -> item.name == _province }
                provinceId = province?.id
                // The post code is passed as null, so districts come from the province alone.
                locationViewModel.getDistrict(provinceId, null)
            }

            val _district = it.district
            // With an existing district, the existing post code should stay, so the flag
            // suppresses the auto post-code query. Whichever sub-district result arrives first
            // consumes the flag; a second query issued by getDistrictSuccessObserver for a single
            // district would run with the flag back at true.
            if (_district != null) {
                shouldAutoGetPostCode = false
                district = _district
                locationViewModel.getSubDistrict(provinceId, null, district)
                easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.setIsEnable(true)
            }

        }
    }

    /**
     * Alerts from an earlier attempt are hidden first, so only current problems show. All local
     * checks must pass before the date check is requested, and its answer arrives in
     * validateStringDateObserver.
     */
    private fun onConfirmButtonClick() {
        hideAllAlertText()
        val customerResultInfo = gatherAllData()
        val validateSuccess = isProfileInfoInputCorrect(customerResultInfo)
        if (validateSuccess) {
            Timber.d(customerResultInfo.toString())
            newRegisterEditAddressViewModel.validateStringDateInBe(customerResultInfo.birthDateYear, customerResultInfo.birthDateMonth, customerResultInfo.birthDateDay)
        }
    }

    private fun onCancelButtonClick() {
        finish()
    }

    /**
     * Builds a new CustomerResultInfo from the current form. Text fields give non-null strings,
     * possibly empty, while dropdown values may be null when nothing is selected. cardId comes
     * from the incoming info because the form only displays it.
     */
    private fun gatherAllData(): CustomerResultInfo {
        val cardId = customerResultInfo?.cardId
        val titleName = easyapp_view_new_register_result_info_profile_edit_dropdown_view_name_title.selectedItem
        val district = easyapp_view_new_register_result_info_profile_edit_edit_text_district.selectedItem
        val houseNumber = easyapp_view_new_register_result_info_profile_edit_edit_text_home.text.toString()
        val postCode = easyapp_view_new_register_result_info_profile_edit_dropdown_post_code.selectedItem
        val province = easyapp_view_new_register_result_info_profile_edit_dropdown_view_province.selectedItem
        val subDistrict = easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.selectedItem
        val moo = easyapp_view_new_register_result_info_profile_edit_edit_text_moo.text.toString()
        val village = easyapp_view_new_register_result_info_profile_edit_edit_text_moo_ban.text.toString()
        val room = easyapp_view_new_register_result_info_profile_edit_edit_text_room.text.toString()
        val building = easyapp_view_new_register_result_info_profile_edit_edit_text_building.text.toString()
        val floor = easyapp_view_new_register_result_info_profile_edit_edit_text_floor.text.toString()
        val road = easyapp_view_new_register_result_info_profile_edit_edit_text_road.text.toString()
        val lastName = easyapp_view_new_register_result_info_profile_edit_edit_text_last_name.text.toString()
        val firstName = easyapp_view_new_register_result_info_profile_edit_edit_text_first_name.text.toString()
        val birthDay = easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_day.selectedItem
        val birthMonth = easyapp_view_new_register_result_info_profile_edit_dropdown_view_birth_date_month.selectedItem
        val birthYear = easyapp_view_new_register_result_info_profile_edit_dropdown_birth_date_year.selectedItem
        val soi = easyapp_view_new_register_result_info_profile_edit_edit_text_soi.text.toString()
        return CustomerResultInfo(
                cardId = cardId,
                titleName = titleName,
                firstName = firstName,
                lastName = lastName,
                birthDateDay = birthDay,
                birthDateMonth = birthMonth,
                birthDateYear = birthYear,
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

    /**
     * Every check runs without stopping at the first failure, so all missing-field alerts appear
     * together. Blank means null, empty or only whitespace. Moo, village, room, floor, soi, road
     * and building may be blank.
     */
    private fun isProfileInfoInputCorrect(customerResultInfo: CustomerResultInfo): Boolean {
        var validated = true
        if (customerResultInfo.titleName.isNullOrBlank()) {
            showAlertFillTitleName()
            validated = false
        }
        if (customerResultInfo.firstName.isNullOrBlank()) {
            showAlertFillFirstName()
            validated = false

        }
        if (customerResultInfo.lastName.isNullOrBlank()) {
            showAlertFillLastName()
            validated = false
        }
        // The three date parts share one alert, so it shows if any one of them is blank.
        if (customerResultInfo.birthDateDay.isNullOrBlank()) {
            showAlertFillBirthDate()
            validated = false
        }
        if (customerResultInfo.birthDateMonth.isNullOrBlank()) {
            showAlertFillBirthDate()
            validated = false
        }
        if (customerResultInfo.birthDateYear.isNullOrBlank()) {
            showAlertFillBirthDate()
            validated = false
        }

        if (customerResultInfo.subDistrict.isNullOrBlank()) {
            showAlertFillSubDistrict()
            validated = false
        }
        if (customerResultInfo.district.isNullOrBlank()) {
            showAlertFillDistrict()
            validated = false
        }
        if (customerResultInfo.province.isNullOrBlank()) {
            showAlertFillProvince()
            validated = false
        }
        if (customerResultInfo.postCode.isNullOrBlank()) {
            showAlertFillPostCase()
            validated = false
        }

        if (customerResultInfo.houseNumber.isNullOrBlank()) {
            showAlertFillBuilding()
            validated = false
        }

        return validated
    }

    /**
     * Stores the provinces and shows their names, with null names shown as empty strings. When
     * there is incoming info, it resolves that info's province and district through
     * setupAddressDropdown.
     */
    private val getAllProvinceSuccessObserver = Observer<List<Province>?> {
        provinceList = it
        val provinceNameList = it?.map { item -> item.name ?: "" } ?: emptyList<String>()
        easyapp_view_new_register_result_info_profile_edit_dropdown_view_province.setItemList(ArrayList(provinceNameList))
        customerResultInfo?.let { _ ->
            setupAddressDropdown(it)
        }
    }

    private val getAllProvinceFailureObserver = Observer<String> { }

    private val getAllProvinceLoadingObserver = Observer<Unit> { }

    /**
     * Stores the full list for later resets on province selection and fills the post-code
     * dropdown; a null list is shown as empty.
     */
    private val getAllZipCodeSuccessObserver = Observer<List<String>?> {
        allZipCodeList = it
        easyapp_view_new_register_result_info_profile_edit_dropdown_post_code.setItemList(ArrayList(it
                ?: emptyList()))
    }

    private val getAllZipCodeFailureObserver = Observer<String> { }

    private val getAllZipCodeLoadingObserver = Observer<Unit> { }

    /**
     * Shows the districts. With exactly one, it is selected automatically and sub-districts are
     * queried with the current provinceId and postCode, continuing the cascade without user input;
     * with zero or several, the user must pick.
     */
    private val getDistrictSuccessObserver = Observer<List<String>?> {
        easyapp_view_new_register_result_info_profile_edit_edit_text_district.setItemList(ArrayList(it ?: emptyList()))
        if (it != null && it.size == 1) {
            district = it[0]
            easyapp_view_new_register_result_info_profile_edit_edit_text_district.selectedItem = it[0]
            easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.setIsEnable(true)
            hideAlertFillDistrict()
            locationViewModel.getSubDistrict(provinceId, postCode, district)
        }
    }

    private val getDistrictFailureObserver = Observer<String> { }

    private val getDistrictLoadingObserver = Observer<Unit> { }

    /**
     * Shows the sub-districts; with exactly one, it is selected and, unless suppressed, post codes
     * are queried for it. The flag is reset on every result whatever the list size. Example: after
     * a post-code pick that yields one district and one sub-district, this runs with the flag
     * false, selects the sub-district, skips the query and sets the flag back to true.
     */
    private val getSubDistrictSuccessObserver = Observer<List<String>?> {
        easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.setItemList(ArrayList(it
                ?: emptyList()))
        if (it != null && it.size == 1) {
            this.subDistrict = it[0]
            easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.selectedItem = it[0]
            hideAlertFillSubDistrict()
            if (shouldAutoGetPostCode) {
                locationViewModel.queryZipCodeList(provinceId, district, subDistrict)
            }
        }
        if (!shouldAutoGetPostCode) {
            shouldAutoGetPostCode = true
        }
    }

    private val getSubDistrictFailureObserver = Observer<String> { }

    private val getSubDistrictLoadingObserver = Observer<Unit> { }

    /**
     * Receives the province id for the chosen post code and selects its name, which is null if
     * provinceList has no match. It then enables district and requests districts filtered by both
     * province and post code.
     */
    private val getProvinceIdByZipCodeSuccessObserver = Observer<String?> {
        this.provinceId = it
        val provinceName = provinceList?.firstOrNull { item -> item.id == it }
        easyapp_view_new_register_result_info_profile_edit_dropdown_view_province.selectedItem = provinceName?.name
        easyapp_view_new_register_result_info_profile_edit_edit_text_district.setIsEnable(true)
        hideAlertFillProvince()
        locationViewModel.getDistrict(it, postCode)
    }

    private val getProvinceIdByZipCodeFailureObserver = Observer<String> { }

    private val getProvinceIdByZipCodeLoadingObserver = Observer<Unit> { }

    /**
     * One post code is selected directly, and several open a list dialog whose choice comes back
     * through dialogViewModel.list; a null or empty list changes nothing.
     */
    private val getZipCodeListSuccessObserver = Observer<List<String>?> {
        it?.let { list ->
            when {
                list.size == 1 -> {
                    postCode = list[0]
                    Timber.e("DEBUG_POSTCODE: ${postCode}")
                    easyapp_view_new_register_result_info_profile_edit_dropdown_post_code.selectedItem = postCode
                    hideAlertFillPostCode()
                }
                list.size > 1 -> {
                    showListDialog(ArrayList(list))
                }
            }

        }
    }

    private val getZipCodeListFailureObserver = Observer<String> { }

    private val getZipCodeListLoadingObserver = Observer<Unit> { }

    private fun showAlertFillTitleName() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_title_name.visibility = View.VISIBLE
    }

    private fun showAlertFillFirstName() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_first_name.visibility = View.VISIBLE
    }

    private fun showAlertFillLastName() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_last_name.visibility = View.VISIBLE
    }

    private fun showAlertFillBirthDate() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_birth_date.visibility = View.VISIBLE
    }

    private fun showAlertFillPostCase() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_post_code.visibility = View.VISIBLE
    }

    private fun showAlertFillProvince() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_province.visibility = View.VISIBLE
    }

    private fun showAlertFillDistrict() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_district.visibility = View.VISIBLE
    }

    private fun showAlertFillSubDistrict() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_sub_district.visibility = View.VISIBLE
    }

    private fun showAlertFillBuilding() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_builing.visibility = View.VISIBLE
    }

    private fun hideAlertFillTitleName() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_title_name.visibility = View.GONE
    }

    private fun hideAlertFillFirstName() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_first_name.visibility = View.GONE
    }

    private fun hideAlertFillLastName() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_last_name.visibility = View.GONE
    }

    private fun hideAlertFillBirthDate() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_birth_date.visibility = View.GONE
    }

    private fun hideAlertFillPostCode() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_post_code.visibility = View.GONE
    }

    private fun hideAlertFillProvince() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_province.visibility = View.GONE
    }

    private fun hideAlertFillDistrict() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_district.visibility = View.GONE
    }

    private fun hideAlertFillSubDistrict() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_sub_district.visibility = View.GONE
    }

    private fun hideAlertFillBuilding() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_builing.visibility = View.GONE
    }

    /**
     * Hides all nine alert views so that validation starts from a clean form.
     */
    private fun hideAllAlertText() {
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_title_name.visibility = View.GONE
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_first_name.visibility = View.GONE
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_last_name.visibility = View.GONE
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_birth_date.visibility = View.GONE
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_post_code.visibility = View.GONE
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_province.visibility = View.GONE
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_district.visibility = View.GONE
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_sub_district.visibility = View.GONE
        easyapp_view_new_register_result_info_profile_edit_text_view_alert_fill_builing.visibility = View.GONE
    }

    /**
     * Builds the birth-year choices as Buddhist-era years: the current year plus 543, minus 10,
     * counting down 100 more years inclusive. For a current Buddhist year Y the list runs from
     * Y-10 down to Y-110, which gives 101 entries, newest first.
     */
    private fun getYearItemList(): ArrayList<String> {
        // Buddhist calendar year
        val now = LocalDate.now().plusYears(543)
        var startYear = now.year - 10
        var yearList = ArrayList<String>()
        var endYear = startYear - 100
        while (startYear >= endYear) {
            yearList.add(startYear.toString())
            startYear--
        }
        return yearList
    }

    /**
     * A true result reads the form again and returns it, false shows the age error, and null is
     * ignored.
     */
    private val validateCustomerAgeObserver = Observer<Boolean> {
        if (it == true) {
            finishWithResult(gatherAllData())
        } else if (it == false) {
            showMessageDialog(getString(R.string.easyapp_pi_card_reader_customer_age_invalid))
        }
    }

    /**
     * After a valid date, the age check gets the year, month and day strings joined in that order
     * with no separator. The form is read again here rather than reusing the instance built in
     * onConfirmButtonClick.
     */
    private val validateStringDateObserver = Observer<Boolean> {
        if (it == true) {
            val customerResultInfo = gatherAllData()
            newRegisterEditAddressViewModel.validateCustomerAge("${customerResultInfo.birthDateYear}${customerResultInfo.birthDateMonth}${customerResultInfo.birthDateDay}")
        } else if (it == false) {
            showMessageDialog(getString(R.string.easyapp_pi_validate_date_error))
        }
    }

    /**
     * Resets post code, district and sub-district in both the views and the fields while keeping
     * the province, before a new district query.
     */
    private fun clearAddressExceptProvince() {
        this.easyapp_view_new_register_result_info_profile_edit_dropdown_post_code.clearSelectedItem()
        this.easyapp_view_new_register_result_info_profile_edit_edit_text_district.clearItem()
        this.easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.clearItem()
        postCode = null
        district = null
        this.subDistrict = null

    }

    private fun clearSubDistrict() {
        this.easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.clearItem()
        this.subDistrict = null
    }

    /**
     * Resets province, district and sub-district and disables the two lower levels while keeping
     * the post code; getProvinceIdByZipCodeSuccessObserver later fills the province again and
     * enables district.
     */
    private fun clearAddressExceptPostCode() {
        this.easyapp_view_new_register_result_info_profile_edit_dropdown_view_province.clearSelectedItem()
        this.easyapp_view_new_register_result_info_profile_edit_edit_text_district.clearItem()
        this.easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.clearItem()
        easyapp_view_new_register_result_info_profile_edit_edit_text_district.setIsEnable(false)
        easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district.setIsEnable(false)
        this.provinceId = null
        district = null
        this.subDistrict = null
    }

    /**
     * Returns the edited info under EXTRA_RESULT_INFO_ADDRESS with RESULT_OK. Cancel finishes
     * without setting a result, which Android reports as RESULT_CANCELED.
     */
    private fun finishWithResult(customerResultInfo: CustomerResultInfo) {
        val intent = Intent().apply {
            putExtra(EXTRA_RESULT_INFO_ADDRESS, customerResultInfo)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Opens the main screen, then closes this activity together with the activities below it that
     * share its task affinity.
     */
    private fun goToMainActivity(){
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    override fun setupLayoutView(): Int = R.layout.easyapp_activity_new_register_edit_address

}
