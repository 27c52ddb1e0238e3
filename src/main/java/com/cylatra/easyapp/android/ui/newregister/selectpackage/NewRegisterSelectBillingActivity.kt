/*
 * Lets the user pick one bill for a new-registration package, shows the choices in a list, and
 * passes the choice to the result-info screen. The package type, card id, free-SIM tariff list and
 * customer info come from the launch extras or saved state. The package type then picks the data
 * source: network calls through BillingViewModel, or the tariff list from the extras. Fetched data
 * is cached in fields and turned into list rows by SelectBillingViewModel, whose output replaces
 * the adapter's rows. Each tap changes the selection and rebuilds the rows. Revealing masked
 * numbers sends a data-privacy log request.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.billing.BillingViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterResultInfoActivity
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.SelectBillingAdapter
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem
import com.cylatra.easyapp.android.util.mapper.BillMediaMapper
import com.cylatra.easyapp.android.vo.rest.billing.account.BillingAccount
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeData
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogData
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoData
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.CustomerInfo
import com.cylatra.easyapp.android.vo.ui.billing.SelectedBillInfo
import com.cylatra.easyapp.android.vo.ui.billing.convert.ConvertConvergentBillRequest
import com.cylatra.easyapp.android.vo.ui.billing.convert.ConvertFreeSimBillRequest
import com.cylatra.easyapp.android.vo.ui.billing.convert.ConvertNetExtremeBillRequest
import com.cylatra.easyapp.android.vo.ui.billing.cvg.ConvergentBill
import com.cylatra.easyapp.android.vo.ui.billing.cvg.ConvergentBillResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.widget.TitlebarView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewRegisterSelectBillingActivity : EasyAppActivity() {

  companion object {
    const val NET_EXTREME_TYPE = "NET_EXTREME_TYPE"
    const val CONVERGENT_TYPE = "CONVERGENT_TYPE"
    const val FREE_5G_TYPE = "FREE_5G_TYPE"
    const val EXTRA_PACKAGE_TYPE = "com.cylatra.easyapp.android.ui.newregister.selectpackage.package_type"
  }

  /**
   * Chooses the branch in setup, in item selection and in the flags of SelectedBillInfo; an empty
   * value makes setup show the error dialog.
   */
  private var packageType: String = ""
  /**
   * The row currently chosen; null means nothing is selected, and this null/non-null state is sent
   * to each convert request as isSelected.
   */
  private var selectedBill: BillingItem.Detail? = null
  /**
   * The full free-SIM tariff list from the extras, kept unfiltered so it can be filtered again on
   * each rebuild.
   */
  private var queryTariffSellingList: ArrayList<QueryTariffSellingModelInfoData>? = null
  private var queryTariffSellingSimList: MutableList<QueryTariffSellingModelInfoData>? = null
  /**
   * The fetched lists are cached so a selection change rebuilds the rows without another network
   * call.
   */
  private var convergentBillList: ArrayList<ConvergentBill>? = null
  private var netExtremeBillList: ArrayList<GetBillingNetExtremeData>? = null
  private var cardId: String = ""
  private var adapter = SelectBillingAdapter()

  private val billingViewModel: BillingViewModel by viewModel()
  private val selectBillingViewModel: SelectBillingViewModel by viewModel()

  private val authViewModel: AuthViewModel by viewModel()
  /**
   * Filled asynchronously by getUserInfoSuccessObserver and stays null until that observer runs;
   * callAddLogService reads it.
   */
  private var userInfo: UserInfo? = null
  private var customerInfo: CustomerInfo? = null

  private val billMediaMapper: BillMediaMapper by inject()

  private val getUserInfoSuccessObserver = Observer<UserInfo> { user ->
    userInfo = user
  }

  private val getUserInfoFailureObserver = Observer<String> { msg ->
  }

  private val getUserInfoLoadingObserver = Observer<Unit> {
  }

  /**
   * Second step of the net-extreme flow: the account list fetched by setup is handed straight to
   * getBillingNetExtreme, so the bills only arrive after both calls succeed.
   */
  private var getBillingAccountSuccessObserver = Observer<ArrayList<BillingAccount>> { accountList ->
    dismissDialog()
    billingViewModel.getBillingNetExtreme(accountList)
  }

  private var getBillingAccountFailureObserver = Observer<String> { msg ->
    dismissDialog()
    showDefaultErrorDialog()
  }

  private var getBillingAccountLoadingObserver = Observer<Unit> {
    showLoading()
  }

  private var getBillingConvergentSuccessObserver = Observer<ConvergentBillResult> { result ->
    dismissDialog()
    // A null result or a null list is stored as an empty list. The next line calls the private
    // method of the same name, not the Observer property, because a member function wins the call
    // resolution and Observer has no invoke operator.
    convergentBillList = ArrayList(result?.convergentList ?: emptyList())
    convertConvergentBill()
  }

  private var getBillingConvergentFailureObserver = Observer<String?> { msg ->
    dismissDialog()
    showDefaultErrorDialog()
  }

  private var getBillingConvergentLoadingObserver = Observer<Unit?> {
    showLoading()
  }

  private var getBillingNetExtremeSuccessObserver = Observer<ArrayList<GetBillingNetExtremeData>> { list ->
    dismissDialog()
    netExtremeBillList = ArrayList(list ?: emptyList())
    convertNetExtremeBill()
  }

  private var getBillingNetExtremeFailureObserver = Observer<String?> { msg ->
    dismissDialog()
    showDefaultErrorDialog()
  }

  private var getBillingNetExtremeLoadingObserver = Observer<Unit?> {
    showLoading()
  }

  /**
   * All three convert observers replace the adapter's whole row list with the view model's output.
   * That includes the header and the selection state, so nothing is patched item by item.
   */
  private var convertConvergentBill = Observer<ArrayList<BillingItem.Base>> { billList ->
    adapter.billList = billList
  }

  private var convertNetExtremeBill = Observer<ArrayList<BillingItem.Base>> { billList ->
    adapter.billList = billList
  }

  private var convertFreeSimBill = Observer<ArrayList<BillingItem.Base>> { billList ->
    adapter.billList = billList
  }

  private val addDataPrivacyLogSuccessObserver = Observer<AddDataPrivacyLogData> {
  }

  private val addDataPrivacyLogFailureObserver = Observer<String?> { message ->
  }

  private val addDataPrivacyLogLoadingObserver = Observer<Unit?> {
  }

  override fun setupLayoutView() = R.layout.easyapp_activity_select_billing

  override fun restoreArgument(bundle: Bundle) {
    // Missing keys fall back to an empty string or an empty list; customerInfo has no fallback and
    // may stay null.
    packageType = bundle.getString(EXTRA_PACKAGE_TYPE) ?: ""
    cardId = bundle.getString("com.cylatra.easyapp.android.constant.confirm.card_id") ?: ""
    queryTariffSellingList = bundle.getParcelableArrayList<QueryTariffSellingModelInfoData>("com.cylatra.easyapp.android.constant.new_register.extra_5g_free_sim_package") ?: ArrayList()
    customerInfo = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_customer_info")
  }

  override fun restoreInstanceState(savedInstanceState: Bundle) {
    packageType = savedInstanceState.getString(EXTRA_PACKAGE_TYPE) ?: ""
    cardId = savedInstanceState.getString("com.cylatra.easyapp.android.constant.confirm.card_id") ?: ""
    queryTariffSellingList = savedInstanceState.getParcelableArrayList<QueryTariffSellingModelInfoData>("com.cylatra.easyapp.android.constant.new_register.extra_5g_free_sim_package") ?: ArrayList()
    customerInfo = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_customer_info")
  }

  /**
   * Only the package type, card id and tariff list are written here. restoreInstanceState also
   * reads customerInfo under the same key, but that value is not saved by this method.
   */
  override fun saveInstanceState(outState: Bundle) {
    outState.putString(EXTRA_PACKAGE_TYPE, packageType)
    outState.putString("com.cylatra.easyapp.android.constant.confirm.card_id", cardId)
    outState.putParcelableArrayList("com.cylatra.easyapp.android.constant.new_register.extra_5g_free_sim_package", queryTariffSellingList)
  }

  /**
   * Every LiveData is observed with this activity as lifecycle owner, so callbacks stop when the
   * activity is destroyed.
   */
  override fun prepare() {
    /*Observer*/
    billingViewModel.getBillingAccountSuccess.observe(this, getBillingAccountSuccessObserver)
    billingViewModel.getBillingAccountFailure.observe(this, getBillingAccountFailureObserver)
    billingViewModel.getBillingAccountLoading.observe(this, getBillingAccountLoadingObserver)

    /*Observer*/
    billingViewModel.getBillingConvergentSuccess.observe(this, getBillingConvergentSuccessObserver)
    billingViewModel.getBillingConvergentFailure.observe(this, getBillingConvergentFailureObserver)
    billingViewModel.getBillingConvergentLoading.observe(this, getBillingConvergentLoadingObserver)

    /*Observer*/
    billingViewModel.getBillingNetExtremeSuccess.observe(this, getBillingNetExtremeSuccessObserver)
    billingViewModel.getBillingNetExtremeFailure.observe(this, getBillingNetExtremeFailureObserver)
    billingViewModel.getBillingNetExtremeLoading.observe(this, getBillingNetExtremeLoadingObserver)

    /*Observer*/
    selectBillingViewModel.convertConvergentBill.observe(this, convertConvergentBill)
    selectBillingViewModel.convertNetExtremeBill.observe(this, convertNetExtremeBill)

    /*Observer*/
    selectBillingViewModel.convertFreeSimBill.observe(this, convertFreeSimBill)

    /*Observer*/
    selectBillingViewModel.addDataPrivacyLogSuccess.observe(this,addDataPrivacyLogSuccessObserver)
    selectBillingViewModel.addDataPrivacyLogFailure.observe(this,addDataPrivacyLogFailureObserver)
    selectBillingViewModel.addDataPrivacyLogLoading.observe(this,addDataPrivacyLogLoadingObserver)

    authViewModel.getUserInfoSuccess.observe(this,getUserInfoSuccessObserver)
    authViewModel.getUserInfoFailure.observe(this,getUserInfoFailureObserver)
    authViewModel.getUserInfoLoading.observe(this,getUserInfoLoadingObserver)

    findViewById<TitlebarView>(R.id.easyapp_activity_new_register_select_billing_total_title_bar).setOnBackClick {
      onBackPressed()
    }

    findViewById<TitlebarView>(R.id.easyapp_activity_new_register_select_billing_total_title_bar).setOnHomeClick {
      goToMainActivity()
    }

    findViewById<RecyclerView>(R.id.easyapp_activity_new_register_select_billing_total_recycler_view).layoutManager = LinearLayoutManager(this)
    findViewById<RecyclerView>(R.id.easyapp_activity_new_register_select_billing_total_recycler_view).adapter = adapter
    adapter.setOnItemSelect { billInfo ->
      selectedBill = if (selectedBill?.id == billInfo.id) null else billInfo
      // There is no else branch, so an unknown package type ignores taps.
      when (packageType) {
        FREE_5G_TYPE -> convertFreeSim5GBill()
        CONVERGENT_TYPE -> convertConvergentBill()
        NET_EXTREME_TYPE -> convertNetExtremeBill()
      }
    }
    adapter.setOnConfirmClick {
      goToResultInfoScreen()
    }
    adapter.setOnCancelClick {
      onBackPressed()
    }

    // The log is sent only when the numbers are being unmasked. A click that turns the mask back
    // on returns early.
    adapter.setOnEyeClick { isEnableMask ->
      if (isEnableMask) return@setOnEyeClick
      callAddLogService()
    }
  }

  override fun bindView() {
  }

  /**
   * The free-5G case needs no request because its data came in the extras. The convergent case
   * needs one request. The net-extreme case chains two requests through the account observer.
   */
  override fun setup() {
    when (packageType) {
      FREE_5G_TYPE -> {
        convertFreeSim5GBill()
      }
      CONVERGENT_TYPE -> {
        billingViewModel.getBillingConvergent(cardId)
      }
      NET_EXTREME_TYPE -> {
        billingViewModel.getBillingAccount(cardId,needFresh = false)
      }
      else -> {
        showDefaultErrorDialog()
      }
    }

    // User info is requested for every package type, because the privacy log needs its
    // locationCode later.
    authViewModel.getUserInfo(needFresh = false)
  }

  override fun restore() {
  }

  override fun initialize() {
  }
  override fun onResume() {
    super.onResume()
    // The numbers are masked again each time the activity resumes, so revealing them a second time
    // logs again.
    adapter.needMask = true
  }

  /**
   * The header text, the selection flag, the cached list (empty if not loaded yet), the current
   * selection and the package type are wrapped in one request, whose result arrives through the
   * convertConvergentBill LiveData.
   */
  private fun convertConvergentBill() {
    val headerTitle = getString(R.string.easyapp_new_register_select_convergent_bill_header_label)
    val isSelected = selectedBill != null
    val convergentList = convergentBillList ?: emptyList()
    selectBillingViewModel.convertConvergentBill(ConvertConvergentBillRequest(headerTitle,isSelected,convergentList,selectedBill,packageType))
  }

  private fun convertNetExtremeBill() {
    val headerTitle = getString(R.string.easyapp_new_register_select_net_extreme_bill_header_label)
    val isSelected = selectedBill != null
    val convergentList = netExtremeBillList ?: arrayListOf()
    selectBillingViewModel.convertNetExtremeBill(ConvertNetExtremeBillRequest(headerTitle,isSelected,convergentList,selectedBill,packageType))
  }

  private fun convertFreeSim5GBill() {
    // Only packages that still have SIM quota left are offered
    queryTariffSellingSimList = ArrayList()
    queryTariffSellingList?.forEach {
      // A package is kept only when its parameter and quota are both non-null and the quota is
      // above zero. For example, quotas of 3, 0 and null keep only the first package.
      if (it.parameter?.SIMQuotaRemaining?.let { quota -> quota > 0 } == true) {
        queryTariffSellingSimList?.add(it)
      }
    }
    val headerTitle = getString(R.string.easyapp_new_register_select_free_sim_bill_header_label)
    val isSelected = selectedBill != null
    val queryList = queryTariffSellingSimList ?: arrayListOf()
    selectBillingViewModel.convertFreeSimBill(ConvertFreeSimBillRequest(headerTitle,isSelected,queryList,selectedBill,packageType))
  }

  private fun callAddLogService() {
    // May be null if getUserInfo has not delivered yet; the refNumber is null when no customer
    // info was passed.
    val userId = userInfo?.locationCode
    val refNumber = customerInfo?.customerNumber
    // Only detail rows carry numbers; header and other row types are dropped by filterIsInstance
    // before mapping.
    val cardNumberList = adapter.billList
      .filterIsInstance(BillingItem.Detail::class.java)
      .map {
        it.number
      }
    selectBillingViewModel.addDataPrivacyLog(userId,cardId,cardNumberList,refNumber)
  }

  private fun goToResultInfoScreen() {
    val bundle = Bundle()
    // Here intent is the activity's launch intent. Copying its extras forwards the card id,
    // customer info and tariff list to the next screen. The local val declared two lines below
    // then shadows that property.
    intent.extras?.let { bundle.putAll(it) }
    bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_selected_billing",getSelectedBillInfo())
    val intent = Intent(this, NewRegisterResultInfoActivity::class.java)
    intent.putExtras(bundle)
    startActivity(intent)
  }

  /**
   * Any field missing from the selection becomes an empty string; with no selection, all strings
   * are empty and only the package-type flags carry information. At most one flag is true, since
   * packageType is compared against three distinct constants.
   */
  private fun getSelectedBillInfo() : SelectedBillInfo {
    val selectMobile =  selectedBill?.number ?: ""
    val selectBillPeriod  = selectedBill?.billPeriod ?: ""
    val billAddr  = selectedBill?.address ?: ""
    val billAmount = selectedBill?.bill ?: ""
    val billMedia = selectedBill?.billMedia ?: ""
    val billAccountNumber = selectedBill?.billAccountNumber ?: ""
    val isConvergent = packageType == CONVERGENT_TYPE
    val isNetExtreme = packageType == NET_EXTREME_TYPE
    val isFree5G = packageType == FREE_5G_TYPE
    return SelectedBillInfo(
      mobileNumber = selectMobile,
      billPeriod = selectBillPeriod,
      address = billAddr,
      bill = billAmount,
      billMedia = billMedia,
      billAccountNumber = billAccountNumber,
      isConvergence = isConvergent,
      isNetExtreme = isNetExtreme,
      isFree5GPackage = isFree5G
    )
  }

  /**
   * finishAffinity closes this activity and those below it in the same task that share its
   * affinity, so MainActivity becomes the visible screen.
   */
  private fun goToMainActivity() {
    startActivity(Intent(this,MainActivity::class.java))
    finishAffinity()
  }
}
