/*
 * Lets the user edit a delivery address through a chain of lookups: province, then district, then
 * sub-district, then post code. Each choice clears the fields that depend on it and asks
 * LocationViewModel for the next list. The LiveData observers fill each dropdown and auto-select
 * when only one entry comes back. Picking a post code runs the chain the other way: it looks up
 * the province id, then fetches districts narrowed by that post code. Starting values come from a
 * parcelable CustomerResultInfo. On confirm, the widgets are read into a new CustomerResultInfo,
 * the required fields are checked, and the result is returned with RESULT_OK.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.list.ListDialogListener
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.location.LocationViewModel
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.util.inputfilter.SpecialCharacterInputFilter
import com.cylatra.easyapp.android.vo.rest.location.Province
import com.cylatra.easyapp.android.vo.ui.newregister.resultinfo.address.CustomerResultInfo
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_button_cancel as button_cancel
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_button_confirm as button_confirm
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_dropdown_post_code as dropdown_post_code
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_dropdown_view_province as dropdown_view_province
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_edit_text_building as edit_text_building
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_edit_text_district as edit_text_district
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_edit_text_floor as edit_text_floor
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_edit_text_home as edit_text_home
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_edit_text_moo as edit_text_moo
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_edit_text_moo_ban as edit_text_moo_ban
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_edit_text_road as edit_text_road
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_edit_text_room as edit_text_room
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_edit_text_soi as edit_text_soi
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_edit_text_sub_district as edit_text_sub_district
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_text_view_alert_fill_builing as text_view_alert_fill_builing
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_text_view_alert_fill_district as text_view_alert_fill_district
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_text_view_alert_fill_post_code as text_view_alert_fill_post_code
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_text_view_alert_fill_province as text_view_alert_fill_province
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_text_view_alert_fill_sub_district as text_view_alert_fill_sub_district
import kotlinx.android.synthetic.main.easyapp_activity_new_register_edit_delivery_address.easyapp_activity_new_register_edit_delivery_address_title_bar as title_bar
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class NewRegisterEditDeliveryAddressActivity : EasyAppActivity() {

  companion object {
    /**
     * Key under which finishWithResult returns the edited CustomerResultInfo. It differs from the
     * key string that restoreArgument and restoreInstanceState read the incoming value from.
     */
    const val EXTRA_RESULT_INFO_DELIVERY_ADDRESS =
      "com.cylatra.easyapp.android.ui.newregister.confirm.result_info_delivery_address"
    const val DELIVERY_ADDRESS_INFO_REQUEST_CODE = 9656
  }

  /**
   * Starting address plus the card id, names and birth date. gatherAllData copies those personal
   * fields into the result unchanged, and saveInstanceState keeps this object across recreation.
   */
  private var customerResultInfo: CustomerResultInfo? = null

  /**
   * Current selection passed into every location query. provinceId holds the Province id, not the
   * displayed name. The clear helpers null these values in step with the dropdowns they empty.
   */
  private var provinceId: String? = null
  private var district: String? = null
  private var subDistrict: String? = null
  private var postCode: String? = null

  // Turned off for one sub-district result when the post code is already chosen
  private var shouldAutoGetPostCode = true

  /**
   * Keeps the Province objects so names and ids can be mapped both ways: name to id on province
   * selection, and id to name after a post code lookup.
   */
  private var provinceList: List<Province>? = emptyList()
  /**
   * Full post code list from getAllZipCode. The province listener puts it back into the post code
   * dropdown so that every code is offered again.
   */
  private var allZipCodeList: List<String>? = emptyList()

  private val locationViewModel by viewModel<LocationViewModel>()
  private val dialogViewModel by viewModel<DialogViewModel>()

  override fun setupLayoutView(): Int {
    return R.layout.easyapp_activity_new_register_edit_delivery_address
  }

  /**
   * Registers every location observer and the dialog listener, then wires the dropdown listeners
   * that drive the lookup chain, the input filters and the buttons.
   */
  override fun prepare() {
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
    locationViewModel.getProvinceIdByZipCodeSuccess.observe(
      this, getProvinceIdByZipCodeSuccessObserver
    )
    locationViewModel.getProvinceIdByZipCodeFailure.observe(
      this, getProvinceIdByZipCodeFailureObserver
    )
    locationViewModel.getProvinceIdByZipCodeLoading.observe(
      this, getProvinceIdByZipCodeLoadingObserver
    )
    locationViewModel.getZipCodeListSuccess.observe(this, getZipCodeListSuccessObserver)
    locationViewModel.getZipCodeListFailure.observe(this, getZipCodeListFailureObserver)
    locationViewModel.getZipCodeListLoading.observe(this, getZipCodeListLoadingObserver)

    title_bar.setOnBackClick {
      onBackPressed()
    }

    title_bar.setOnHomeClick {
      goToMainActivity()
    }

    dropdown_view_province.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_province)

    // Province choice clears everything below it, including postCode, so getDistrict receives a
    // null post code and returns all districts of the province. For example, if postCode was a
    // chosen code, clearAddressExceptProvince sets it to null before the call. The id is found by
    // matching the selected name against provinceList; an unmatched name leaves provinceId null.
    dropdown_view_province.setOnItemSelected {
      clearAddressExceptProvince()
      val province = provinceList?.firstOrNull { e -> e.name == it }
      provinceId = province?.id
      locationViewModel.getDistrict(provinceId, postCode)
      dropdown_post_code.setItemList(ArrayList(allZipCodeList!!))

      edit_text_district.setIsEnable(true)
      edit_text_sub_district.setIsEnable(false)

      hideAlertFillProvince()
    }

    edit_text_district.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_district)

    // Picking a district drops any chosen sub-district, then requests sub-districts for the
    // province and district with no post code filter. The result arrives in
    // getSubDistrictSuccessObserver.
    edit_text_district.setOnItemSelected {
      clearSubDistrict()

      district = it

      locationViewModel.getSubDistrict(
        provinceId, null, district
      )

      edit_text_sub_district.setIsEnable(true)
      hideAlertFillDistrict()
    }

    edit_text_sub_district.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_sub_district)

    // The post codes for this province, district and sub-district arrive in
    // getZipCodeListSuccessObserver. That observer either fills in the only code or opens a list
    // dialog.
    edit_text_sub_district.setOnItemSelected {
      subDistrict = it
      locationViewModel.queryZipCodeList(provinceId, district, subDistrict)

      hideAlertFillSubDistrict()
    }

    dropdown_post_code.placeholder = getString(R.string.easyapp_new_register_result_info_place_holder_post_code)

    // Reverses the chain: the province id lookup is requested, then province, district and
    // sub-district are cleared and locked. The flag is turned off so that the sub-district result
    // that follows does not query post codes again and overwrite this choice.
    dropdown_post_code.setOnItemSelected {
      postCode = it
      locationViewModel.getProvinceIdByZipCode(it)

      clearAddressExceptPostCode()

      hideAlertFillPostCode()
      shouldAutoGetPostCode = false
    }

    // The house number field is the one validated under the building alert, so typing here hides
    // that alert.
    edit_text_home.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        hideAlertFillBuilding()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })

    // One filter instance is shared by all eight text fields, with hyphen, slash and space added
    // to its exceptionList. Each field also gets its own length cap: 80 for building, 50 for
    // village, soi and road, and 30 for the rest.
    val specialCharacterFilter = SpecialCharacterInputFilter()
    specialCharacterFilter.exceptionList.addAll(listOf("-", "/", " "))

    edit_text_home.filters =
      arrayOf(specialCharacterFilter, InputFilter.LengthFilter(30))

    edit_text_building.filters =
      arrayOf(specialCharacterFilter, InputFilter.LengthFilter(80))

    edit_text_moo.filters =
      arrayOf(specialCharacterFilter, InputFilter.LengthFilter(30))

    edit_text_moo_ban.filters =
      arrayOf(specialCharacterFilter, InputFilter.LengthFilter(50))

    edit_text_room.filters =
      arrayOf(specialCharacterFilter, InputFilter.LengthFilter(30))

    edit_text_floor.filters =
      arrayOf(specialCharacterFilter, InputFilter.LengthFilter(30))

    edit_text_soi.filters =
      arrayOf(specialCharacterFilter, InputFilter.LengthFilter(50))

    edit_text_road.filters =
      arrayOf(specialCharacterFilter, InputFilter.LengthFilter(50))

    button_cancel.setOnClickListener {
      onCancelButtonClick()
    }

    button_confirm.setOnClickListener {
      onConfirmButtonClick()
    }

    // Receives the code picked from the dialog that showListDialog opens when several post codes
    // match. It sets postCode and the dropdown directly, without the province lookup that the
    // dropdown listener performs.
    dialogViewModel.list.observe(this, object : ListDialogListener {
      override fun onItemSelected(selectedItem: String?, key: String?, data: Bundle?) {
        postCode = selectedItem
        dropdown_post_code.selectedItem = postCode
        hideAlertFillPostCode()
      }
    })
  }

  override fun bindView() {

  }

  override fun initialize() {
  }

  /**
   * Reads the starting address under the result_info_address key, the same key that
   * saveInstanceState writes.
   */
  override fun restoreArgument(bundle: Bundle) {
    customerResultInfo = bundle.getParcelable("com.cylatra.easyapp.android.ui.newregister.confirm.result_info_address")
  }

  override fun restoreInstanceState(savedInstanceState: Bundle) {
    customerResultInfo = savedInstanceState.getParcelable("com.cylatra.easyapp.android.ui.newregister.confirm.result_info_address")
  }

  /**
   * Fields are filled from customerResultInfo before the province and post code lists are
   * requested. The chain itself is only resolved later, in getAllProvinceSuccessObserver, once
   * provinces are known.
   */
  override fun setup() {
    setupData()
    setupDropdown()
    locationViewModel.getAllProvince()
    locationViewModel.getAllZipCode()
  }

  override fun restore() {
  }

  override fun saveInstanceState(outState: Bundle) {
    outState.putParcelable("com.cylatra.easyapp.android.ui.newregister.confirm.result_info_address", customerResultInfo)
  }

  /**
   * Sets the displayed selections from the saved values only. provinceId, district and the other
   * selection fields stay unset here until setupAddressDropdown runs.
   */
  private fun setupData() {
    Timber.d(customerResultInfo.toString())

    customerResultInfo?.apply {
      edit_text_district.selectedItem = district
      edit_text_home.setText(houseNumber)
      dropdown_post_code.selectedItem = postCode
      dropdown_view_province.selectedItem = province
      edit_text_sub_district.selectedItem = subDistrict
      edit_text_road.setText(road)
      edit_text_soi.setText(soi)
      edit_text_moo.setText(moo)
      edit_text_moo_ban.setText(village)
      edit_text_room.setText(room)
      edit_text_building.setText(building)
      edit_text_floor.setText(floor)
    }
  }

  /**
   * District and sub-district are enabled only when the saved address has a non-empty value for
   * them. Without a saved address both keep their layout defaults.
   */
  private fun setupDropdown() {
    customerResultInfo?.apply {
      edit_text_district.setIsEnable(district.isNotNullOrEmpty())

      edit_text_sub_district.setIsEnable(subDistrict.isNotNullOrEmpty())
    }
  }

  /**
   * Rebuilds the lookup chain from a saved address once provinces are loaded. Inside apply,
   * district means the saved value, so the activity field is assigned through the qualified this.
   * The flag is turned off so that a single sub-district result does not replace the saved post
   * code with a queried one.
   */
  private fun setupAddressDropdown(provinceList: List<Province>?) {
    customerResultInfo?.apply {
      if (province != null) {
        val selectedProvince = provinceList?.firstOrNull { e -> e.name == province }
        provinceId = selectedProvince?.id

        locationViewModel.getDistrict(provinceId, null)
      }

      if (district != null) {
        shouldAutoGetPostCode = false
        this@NewRegisterEditDeliveryAddressActivity.district = district
        locationViewModel.getSubDistrict(
          provinceId, null, this@NewRegisterEditDeliveryAddressActivity.district
        )
        edit_text_sub_district.setIsEnable(true)
      }
    }
  }

  /**
   * Provinces with a null name appear as empty entries in the dropdown. The saved chain is
   * restored only when a starting address exists.
   */
  private val getAllProvinceSuccessObserver = Observer<List<Province>?> {
    this.provinceList = it
    val list = ArrayList<String>(it?.map { e -> e.name ?: "" } ?: emptyList())

    dropdown_view_province.setItemList(list)

    if (customerResultInfo != null) {
      setupAddressDropdown(it)
    }

  }

  private val getAllProvinceFailureObserver = Observer<String?> {

  }

  private val getAllProvinceLoadingObserver = Observer<Unit> {

  }

  /**
   * Stores the full list for later resets by the province listener and shows it in the post code
   * dropdown.
   */
  private val getAllZipCodeSuccessObserver = Observer<List<String>?> {
    allZipCodeList = it
    dropdown_post_code.setItemList(it as ArrayList<String>)
  }

  private val getAllZipCodeFailureObserver = Observer<String?> {

  }

  private val getAllZipCodeLoadingObserver = Observer<Unit> {

  }

  /**
   * A single district is auto-selected, and sub-districts are requested with the current postCode.
   * After a post code pick this narrows sub-districts to that code. For example, a code that maps
   * to one district fills the district in and fetches its sub-districts without user input.
   */
  private val getDistrictSuccessObserver = Observer<List<String>?> {
    val list = ArrayList<String>(it ?: mutableListOf())
    edit_text_district.setItemList(list)

    if (it?.size == 1) {
      district = it[0]
      edit_text_district.selectedItem = it[0]
      edit_text_sub_district.setIsEnable(true)
      hideAlertFillDistrict()
      locationViewModel.getSubDistrict(provinceId, postCode, district)
    }
  }

  private val getDistrictFailureObserver = Observer<String?> {

  }

  private val getDistrictLoadingObserver = Observer<Unit> {

  }

  /**
   * A single sub-district is auto-selected, and its post code is queried only while the flag is
   * on. The flag is turned back on after every result, whatever its size. For example, after a
   * post code pick sets it false, the next result skips the query, and later manual choices query
   * again.
   */
  private val getSubDistrictSuccessObserver = Observer<List<String>?> {
    val list = ArrayList<String>(it ?: mutableListOf())
    edit_text_sub_district.setItemList(list)

    if (it?.size == 1) {
      subDistrict = it[0]
      edit_text_sub_district.selectedItem = subDistrict
      hideAlertFillSubDistrict()
      if (shouldAutoGetPostCode) {
        locationViewModel.queryZipCodeList(provinceId, district, subDistrict)
      }
    }

    if (!shouldAutoGetPostCode) {
      shouldAutoGetPostCode = true
    }
  }

  private val getSubDistrictFailureObserver = Observer<String?> {

  }

  private val getSubDistrictLoadingObserver = Observer<Unit> {

  }

  /**
   * Shows the province whose id matches the looked-up one, unlocks district, and requests
   * districts filtered by the chosen postCode. That result can auto-select a district and continue
   * the chain.
   */
  private val getProvinceIdByZipCodeSuccessObserver = Observer<String?> {
    provinceId = it
    dropdown_view_province.selectedItem =
      provinceList?.firstOrNull { e -> e.id == it }?.name

    edit_text_district.setIsEnable(true)
    hideAlertFillProvince()
    locationViewModel.getDistrict(provinceId, postCode)
  }

  private val getProvinceIdByZipCodeFailureObserver = Observer<String?> {

  }

  private val getProvinceIdByZipCodeLoadingObserver = Observer<Unit> {

  }

  /**
   * One code is filled in directly and several open a choice dialog. An empty or null list leaves
   * postCode and the dropdown unchanged.
   */
  private val getZipCodeListSuccessObserver = Observer<List<String>?> {
    it?.apply {
      if (size == 1) {
        postCode = it[0]
        dropdown_post_code.selectedItem = postCode
        hideAlertFillPostCode()
      } else if (size > 1) {
        showListDialog(ArrayList(it))
      }
    }
  }

  private val getZipCodeListFailureObserver = Observer<String?> {

  }

  private val getZipCodeListLoadingObserver = Observer<Unit> {

  }

  /**
   * All alerts are hidden first so that only the fields still failing show one after validation.
   * The result is built from the widgets, not from the selection fields.
   */
  private fun onConfirmButtonClick() {
    hideAllAlertText()

    val result = gatherAllData()

    val isSuccess = isProfileInfoInputCorrect(result)

    if (isSuccess) {
      Timber.d(result.toString())
      finishWithResult(result)
    }
  }

  private fun onCancelButtonClick() {
    finish()
  }

  /**
   * Address values are read from the widgets: text fields give an empty string when blank, and
   * dropdowns give their selectedItem. Card id, names and birth date come from customerResultInfo
   * and are null when it is absent.
   */
  private fun gatherAllData(): CustomerResultInfo {
    val cardId = customerResultInfo?.cardId
    val titleName = customerResultInfo?.titleName
    val houseNumber = edit_text_home.text.toString()
    val province = dropdown_view_province.selectedItem
    val district = edit_text_district.selectedItem
    val subDistrict = edit_text_sub_district.selectedItem
    val postCode = dropdown_post_code.selectedItem
    val moo = edit_text_moo.text.toString()
    val village = edit_text_moo_ban.text.toString()
    val room = edit_text_room.text.toString()
    val floor = edit_text_floor.text.toString()
    val soi = edit_text_soi.text.toString()
    val road = edit_text_road.text.toString()
    val building = edit_text_building.text.toString()
    val lastName = customerResultInfo?.lastName
    val firstName = customerResultInfo?.firstName
    val birthDateDay = customerResultInfo?.birthDateDay
    val birthDateMonth = customerResultInfo?.birthDateMonth
    val birthDateYear = customerResultInfo?.birthDateYear

    return CustomerResultInfo(
      cardId = cardId,
      titleName = titleName,
      firstName = firstName,
      lastName = lastName,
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

  /**
   * Every check runs without stopping at the first failure, so all missing fields show their
   * alerts at once. Province, district, sub-district, post code and house number are required; a
   * blank house number shows the building alert. The other text fields may be empty.
   */
  private fun isProfileInfoInputCorrect(result: CustomerResultInfo): Boolean {
    var success = true

    if (result.subDistrict.isNullOrBlank()) {
      showAlertFillSubDistrict()
      success = false
    }

    if (result.district.isNullOrBlank()) {
      showAlertFillDistrict()
      success = false
    }

    if (result.province.isNullOrBlank()) {
      showAlertFillProvince()
      success = false
    }

    if (result.postCode.isNullOrBlank()) {
      showAlertFillPostCode()
      success = false
    }

    if (result.houseNumber.isNullOrBlank()) {
      showAlertFillBuilding()
      success = false
    }

    return success
  }

  private fun showAlertFillPostCode() {
    text_view_alert_fill_post_code.visibility = View.VISIBLE
  }

  private fun showAlertFillProvince() {
    text_view_alert_fill_province.visibility = View.VISIBLE
  }

  private fun showAlertFillDistrict() {
    text_view_alert_fill_district.visibility = View.VISIBLE
  }

  private fun showAlertFillSubDistrict() {
    text_view_alert_fill_sub_district.visibility = View.VISIBLE
  }

  private fun showAlertFillBuilding() {
    text_view_alert_fill_builing.visibility = View.VISIBLE
  }

  private fun hideAlertFillPostCode() {
    text_view_alert_fill_post_code.visibility = View.GONE
  }

  private fun hideAlertFillProvince() {
    text_view_alert_fill_province.visibility = View.GONE
  }

  private fun hideAlertFillDistrict() {
    text_view_alert_fill_district.visibility = View.GONE
  }

  private fun hideAlertFillSubDistrict() {
    text_view_alert_fill_sub_district.visibility = View.GONE
  }

  private fun hideAlertFillBuilding() {
    text_view_alert_fill_builing.visibility = View.GONE
  }

  /**
   * Confirm calls this before revalidating so that alerts from an earlier attempt do not stay on
   * screen.
   */
  private fun hideAllAlertText() {
    text_view_alert_fill_post_code.visibility = View.GONE
    text_view_alert_fill_province.visibility = View.GONE
    text_view_alert_fill_district.visibility = View.GONE
    text_view_alert_fill_sub_district.visibility = View.GONE
    text_view_alert_fill_builing.visibility = View.GONE
  }

  /**
   * District and sub-district use clearItem, but the post code dropdown only has its selection
   * cleared. The province listener then resets its list to allZipCodeList.
   */
  private fun clearAddressExceptProvince() {
    dropdown_post_code.clearSelectedItem()
    edit_text_district.clearItem()
    edit_text_sub_district.clearItem()

    postCode = null
    district = null
    subDistrict = null
  }

  /**
   * District and sub-district are disabled until the province id lookup succeeds. That observer
   * re-enables district, and sub-district is enabled again by a later single-district result or a
   * district choice.
   */
  private fun clearAddressExceptPostCode() {
    dropdown_view_province.clearSelectedItem()
    edit_text_district.clearItem()
    edit_text_sub_district.clearItem()
    edit_text_district.setIsEnable(false)
    edit_text_sub_district.setIsEnable(false)

    provinceId = null
    district = null
    subDistrict = null
  }

  /**
   * Only the sub-district is cleared. The province, district and post code selections are kept.
   */
  private fun clearSubDistrict() {
    edit_text_sub_district.clearItem()

    subDistrict = null
  }

  /**
   * Returns the edited address to the caller under EXTRA_RESULT_INFO_DELIVERY_ADDRESS with
   * RESULT_OK. Cancel and back return no data.
   */
  private fun finishWithResult(result: CustomerResultInfo) {
    val intent = Intent()
    intent.putExtra(EXTRA_RESULT_INFO_DELIVERY_ADDRESS, result)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  /**
   * finishAffinity also finishes the activities below this one in the task that share its
   * affinity, so the user lands on the newly started MainActivity.
   */
  private fun goToMainActivity() {
    val intent = Intent(this, MainActivity::class.java)
    startActivity(intent)
    finishAffinity()
  }
}
