/*
 * Runs the package-selection step of new registration. It loads the main packages that can be sold
 * for a mobile number, lets the user drill down from main package to sub-shelf to item, and passes
 * the chosen package on to the next screen. Data arrives through a chain of view-model callbacks:
 * minimum package, then main packages, then the config list, then the server date, then the
 * free-SIM tariff query, and the list is first drawn only at the end of that chain. The selection
 * lives in four fields that form a hierarchy, and every click rebuilds the whole flat adapter list
 * from those fields through convertPackageItem. Two things run alongside the chain: a successful
 * user-info result uploads the captured ID card and face images, and the convergent bills
 * collected in the background decide which convergent items stay visible.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.extension.toDateFormat
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.billing.BillingViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterResultInfoActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterVerifyIdCardViewModel
import com.cylatra.easyapp.android.ui.newregister.image.NewRegisterSaveImageViewModel
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.SelectPackageAdapter
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem
import com.cylatra.easyapp.android.ui.newregister.sim.NewRegisterWriteSimActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.PackageUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.util.html.HtmlCompat
import com.cylatra.easyapp.android.util.mapper.ChannelTypeMapper
import com.cylatra.easyapp.android.util.mapper.PackageIconMapper
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoData
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageResponse
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.CustomerInfo
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCResponseConfigItemData
import com.cylatra.easyapp.android.vo.rest.selectpackage.MainPackage
import com.cylatra.easyapp.android.vo.rest.selectpackage.MainPackageSubShelf
import com.cylatra.easyapp.android.vo.rest.selectpackage.SelectedPackage
import com.cylatra.easyapp.android.vo.rest.selectpackage.SubShelfItem
import com.cylatra.easyapp.android.vo.ui.billing.cvg.ConvergentBill
import com.cylatra.easyapp.android.vo.ui.billing.cvg.ConvergentBillResult
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.selectpackage.MinimumPackageResult
import com.cylatra.easyapp.android.vo.ui.selectpackage.OneLovePackage
import com.cylatra.easyapp.android.vo.ui.selectpackage.PackageTermCondition
import kotlinx.android.synthetic.main.easyapp_activity_new_register_select_package.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * All screen state is held in mutable fields. Only the nine inputs written in saveInstanceState
 * survive recreation; the selection, the package lists and the fetched results do not.
 */
class NewRegisterSelectPackageActivity : EasyAppActivity() {

    /**
     * Koin's viewModel delegate binds the five view models lazily to this activity. Their success,
     * failure and loading streams are all observed in prepare.
     */
    private val authViewModel: AuthViewModel by viewModel()
    private val newRegisterVerifyIdCardViewModel: NewRegisterVerifyIdCardViewModel by viewModel()
    private val billingViewModel: BillingViewModel by viewModel()
    private val selectPackageViewModel: SelectPackageViewModel by viewModel()
    private val saveImageViewModel: NewRegisterSaveImageViewModel by viewModel()
    /**
     * These helpers are injected lazily through Koin. packageUtility builds one-love package lists
     * for the following screens, and the two mappers choose package icons and the registration
     * channel type.
     */
    private val packageUtility: PackageUtility by inject()
    private val packageIconMapper: PackageIconMapper by inject()
    private val htmlCompat: HtmlCompat by inject()
    private val storageUtility: StorageUtility by inject()
    private val bitmapUtility: BitmapUtility by inject()
    private val channelTypeMapper: ChannelTypeMapper by inject()

    /**
     * Assigned in prepare. updateAdapter must not run before prepare, because reading an
     * unassigned lateinit field throws.
     */
    private lateinit var adapter: SelectPackageAdapter

    /**
     * Passed in from the previous step. saveImage combines it with whether an OCR result exists to
     * choose the channel type.
     */
    private var isPassCompareFace = false
    /**
     * Both billing flags are used only to shape the main-package request; they go to
     * getMainPackage unchanged.
     */
    private var hasBillingNetExtreme = false
    private var hasBillingConvergent = false
    /**
     * Id of the chosen main package, where 0 means none. With selectedTitle, selectedItem and
     * selectedDetail it forms a hierarchy: clearing a level clears every level below it.
     */
    private var selectedMainPackageId: Long = 0
    private var selectedTitle: MainPackageSubShelf? = null
    private var selectedItem: SubShelfItem? = null
    private var selectedDetail: String? = null
    /**
     * Snapshot that onPackageSelect builds from selectedItem and that goToNextScreen reads to
     * choose the next screen. It is null whenever no item is chosen.
     */
    private var selectedPackage: SelectedPackage? = null
    /**
     * Holds the main packages after filterConvergentPackage. The tariff observers later remove the
     * free-SIM main package from it when no SIM quota remains.
     */
    private var packageList: List<MainPackage> = emptyList()
    private var idCardImage: CameraResult? = null
    private var faceImage: CameraResult? = null
    private var mobileNumber: String? = null
    private var idCardResult: IdCardResult? = null
    private var cardId: String? = null
    /**
     * The customer's convergent bills. Every billing success appends to this list and nothing here
     * clears it; isProCodeMapperMatch compares promotion codes against the proCodeMapping of these
     * bills.
     */
    private var billingConvergentList = ArrayList<ConvergentBill>()
    /**
     * Ensures only one getMinimumPackage request is in flight. It is set just before the call, and
     * both the success and the failure observer reset it.
     */
    private var isCallingAPIMinimumPackage = false
    private var userInfo: UserInfo? = null
    private var birthday: String? = null
    private var locationCode: String? = null
    /**
     * Only the tariff observers assign this list. goToSelectBill copies it into the next bundle,
     * so it has to be set before a bill-type package is confirmed.
     */
    lateinit var queryTariffSellingList: List<QueryTariffSellingModelInfoData>
    /**
     * Config entries that carry a promotion code and optional minimum and maximum ages.
     * convertPackageItem uses them to hide items and U ZEED shelves that do not fit the customer.
     */
    private var configMCResponseConfigItemDataList: MutableList<ConfigMCResponseConfigItemData> = ArrayList()
    private var currentDate: String? = null
    /**
     * Customer age in whole years, computed from the year difference only. It stays 0 until the
     * server date arrives, and matchesAge compares against it.
     */
    private var ageCustomer = 0

    /**
     * Registers every observer with this activity as lifecycle owner before any request starts, so
     * no result can arrive unobserved. It then wires the toolbar and the adapter click handlers,
     * which change the selection fields and rebuild the list.
     */
    override fun prepare() {
        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)
        newRegisterVerifyIdCardViewModel.validateCustomerSuccess.observe(this, validateCustomerSuccessObserver)
        newRegisterVerifyIdCardViewModel.validateCustomerFailure.observe(this, validateCustomerFailureObserver)
        newRegisterVerifyIdCardViewModel.validateCustomerLoading.observe(this, validateCustomerLoadingObserver)
        selectPackageViewModel.getMinimumPackageSuccess.observe(this, getMinimumPackageSuccessObserver)
        selectPackageViewModel.getMinimumPackageFailure.observe(this, getMinimumPackageFailureObserver)
        selectPackageViewModel.getMinimumPackageLoading.observe(this, getMinimumPackageLoadingObserver)
        selectPackageViewModel.getMainPackageSuccess.observe(this, getMainPackageSuccessObserver)
        selectPackageViewModel.getMainPackageFailure.observe(this, getMainPackageFailureObserver)
        selectPackageViewModel.getMainPackageLoading.observe(this, getMainPackageLoadingObserver)
        selectPackageViewModel.getPackageTermConditionSuccess.observe(this, getPackageTermConditionSuccessObserver)
        selectPackageViewModel.getPackageTermConditionFailure.observe(this, getPackageTermConditionFailureObserver)
        selectPackageViewModel.getPackageTermConditionLoading.observe(this, getPackageTermConditionLoadingObserver)
        billingViewModel.getBillingConvergentSuccess.observe(this, getBillingConvergentSuccessObserver)
        billingViewModel.getBillingConvergentFailure.observe(this, getBillingConvergentFailureObserver)
        billingViewModel.getBillingConvergentLoading.observe(this, getBillingConvergentLoadingObserver)
        saveImageViewModel.saveNewRegistrationImageSuccess.observe(this, saveNewRegistrationImageSuccessObserver)
        saveImageViewModel.saveNewRegistrationImageFailure.observe(this, saveNewRegistrationImageFailureObserver)
        saveImageViewModel.saveNewRegistrationImageLoading.observe(this, saveNewRegistrationImageLoadingObserver)
        newRegisterVerifyIdCardViewModel.getQueryTariffSellingModelInfoSuccess.observe(this, getQueryTariffSellingModelInfoSuccessObserver)
        newRegisterVerifyIdCardViewModel.getQueryTariffSellingModelInfoFailure.observe(this, getQueryTariffSellingModelInfoFailureObserver)
        newRegisterVerifyIdCardViewModel.getQueryTariffSellingModelInfoLoading.observe(this, getQueryTariffSellingModelInfoLoadingObserver)
        selectPackageViewModel.getConfigMCSuccess.observe(this, getConfigMCSuccessObserver)
        selectPackageViewModel.getConfigMCFailure.observe(this, getConfigMCFailureObserver)
        selectPackageViewModel.getConfigMCLoading.observe(this, getConfigMCLoadingObserver)
        selectPackageViewModel.getCurrentDateSuccess.observe(this, getCurrentDateSuccessObserver)
        selectPackageViewModel.getCurrentDateFailure.observe(this, getCurrentDateFailureObserver)
        selectPackageViewModel.getCurrentDateLoading.observe(this, getCurrentDateLoadingObserver)

        // Back uses normal back navigation and returns to the previous registration step.
        easyapp_activity_new_register_select_package_title_bar.setOnBackClick {
            onBackPressed()
        }
        // Home leaves the whole registration flow through goToMainActivity.
        easyapp_activity_new_register_select_package_title_bar.setOnHomeClick {
            goToMainActivity()
        }
        adapter = SelectPackageAdapter().apply {
            easyapp_activity_new_register_select_package_recycler_view.layoutManager = LinearLayoutManager(this@NewRegisterSelectPackageActivity)
            (easyapp_activity_new_register_select_package_recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            easyapp_activity_new_register_select_package_recycler_view.adapter = this
            // Picking a main package clears the title, item, detail and snapshot, since all of
            // them belong to the previous main package. A null package resets the id to 0, which
            // means nothing is selected.
            this.setOnPackageHeaderClick { _, mainPackage ->
                selectedMainPackageId = mainPackage?.id ?: 0
                selectedTitle = null
                selectedItem = null
                selectedDetail = null
                selectedPackage = null
                updateAdapter()
            }
            this.setOnPackageTitleClick {
                // Clicking a different title opens it inside the current main package and clears
                // everything below it. Clicking the open title again closes it. Example: with
                // title 7 open, clicking 7 clears all levels, and clicking 9 opens title 9 with no
                // item chosen.
                if (selectedTitle?.subShelveId != it.id) {
                    selectedTitle = findSelectedTitle(selectedMainPackageId, it.id)
                    selectedItem = null
                    selectedDetail = null
                    selectedPackage = null
                } else {
                    selectedTitle = null
                    selectedItem = null
                    selectedDetail = null
                    selectedPackage = null
                }
                updateAdapter()
            }
            this.setOnPackageNameClick {
                // Clicking a different item selects it within the open title and rebuilds the
                // snapshot through onPackageSelect. Clicking the chosen item again deselects it
                // and drops the snapshot.
                if (selectedItem?.itemId != it.id) {
                    selectedItem = findSelectedItem(it.id)
                    selectedDetail = null
                    onPackageSelect()
                } else {
                    selectedItem = null
                    selectedDetail = null
                    selectedPackage = null
                }
                updateAdapter()
            }
            // This handler only records the description. No rebuild follows, so the visible list
            // does not change.
            this.setOnPackageDetailClick {
                selectedDetail = it.description
            }
            // The confirm button first validates the customer by card id. Both the success and the
            // failure observer go on to the next screen, so validation only adds customer info and
            // never blocks the user.
            this.setOnPackageButtonClick {
                if (selectedItem != null) {
                    newRegisterVerifyIdCardViewModel.validateCustomer(cardId, false)
                } else {
                    toast("กรุณาเลือกแพ็กเกจ")
                }
            }
            // The terms are fetched with the condition code of the selected title. When that code
            // is null or empty, a default error dialog with the terms heading is shown instead.
            this.setOnPackageTermConditionClick {
                if (selectedTitle?.conditionCode.isNotNullOrEmpty()) {
                    selectPackageViewModel.getPackageTermCondition(selectedTitle?.conditionCode)
                } else {
                    showAlertMessageDialog(
                        getString(R.string.easyapp_new_register_select_package_term_condition),
                        getString(R.string.easyapp_default_error),
                        null, null,
                        R.layout.easyapp_dialog_message_with_header,
                        null, null
                    )
                }
            }
        }
    }

    /**
     * Reads the nine inputs of the previous step from the launching bundle. The keys match those
     * in restoreInstanceState and saveInstanceState.
     */
    override fun restoreArgument(bundle: Bundle) {
        idCardImage = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image")
        faceImage = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image")
        isPassCompareFace = bundle.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_pass_compare_face")
        hasBillingNetExtreme = bundle.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_net_extreme")
        hasBillingConvergent = bundle.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_cvg")
        mobileNumber = bundle.getString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number")
        idCardResult = bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result")
        cardId = bundle.getString("com.cylatra.easyapp.android.constant.confirm.card_id")
        birthday = bundle.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }

    /**
     * Requests user info. Its success observer uploads the images, so this call also starts the
     * image upload.
     */
    override fun initialize() {
        authViewModel.getUserInfo(false)
    }

    /**
     * Uses the same nine keys as restoreArgument. A recreated screen gets the previous step's
     * inputs back, but not its selection, lists or computed age.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        idCardImage = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image")
        faceImage = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image")
        hasBillingNetExtreme = savedInstanceState.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_net_extreme")
        hasBillingConvergent = savedInstanceState.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_cvg")
        mobileNumber = savedInstanceState.getString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number")
        idCardResult = savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result")
        cardId = savedInstanceState.getString("com.cylatra.easyapp.android.constant.confirm.card_id")
        isPassCompareFace = savedInstanceState.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_pass_compare_face")
        birthday = savedInstanceState.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }

    override fun bindView() {
    }

    /**
     * Starts the bill request, which runs on its own, and the first request of the package chain.
     * User info is requested again here, and each success runs saveImage again.
     */
    override fun setup() {
        billingViewModel.getBillingConvergent(cardId, false)
        // If setup runs again before the minimum-package result arrives, no second request is
        // sent.
        if (!isCallingAPIMinimumPackage) {
            isCallingAPIMinimumPackage = true
            selectPackageViewModel.getMinimumPackage(mobileNumber)
        }
        authViewModel.getUserInfo(false)
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image", idCardImage)
        outState.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image", faceImage)
        outState.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_net_extreme", hasBillingNetExtreme)
        outState.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_has_billing_cvg", hasBillingConvergent)
        outState.putString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number", mobileNumber)
        outState.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result", idCardResult)
        outState.putString("com.cylatra.easyapp.android.constant.confirm.card_id", cardId)
        outState.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_is_pass_compare_face", isPassCompareFace)
        outState.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
    }

    /**
     * Keeps the user info so its location code can go into the main-package request, then uploads
     * the images.
     */
    private val getUserInfoSuccessObserver: Observer<UserInfo> =
        object : Observer<UserInfo> {
            override fun onChanged(userInfo: UserInfo?) {
                this@NewRegisterSelectPackageActivity.userInfo = userInfo
                this@NewRegisterSelectPackageActivity.locationCode = this@NewRegisterSelectPackageActivity.userInfo?.locationCode
                saveImage()
            }
        }

    /**
     * A failure leaves userInfo null, and getMainPackage then receives a null location code.
     */
    private val getUserInfoFailureObserver: Observer<String> =
        object : Observer<String> {
            override fun onChanged(s: String?) {
            }
        }

    private val getUserInfoLoadingObserver: Observer<Unit> =
        object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
            }
        }

    /**
     * Builds and uploads the registration images. An OCR result sets the ocr flag and supplies the
     * ID card photo; the face image always comes from the camera capture.
     */
    private fun saveImage() {
        val ocr = idCardResult != null
        val encodedIdCard = idCardResult?.let {
            // With an OCR result, the stored card photo is encoded without resizing. The captured
            // ID image below is then used only as a fallback.
            val image = storageUtility.getBitmapFromInternalStorage(idCardResult?.photoFileName ?: "")
            bitmapUtility.convertToBase64(image)
        }
        // Both captured images are read and passed to resize with 350 before Base64 encoding, even
        // when the OCR photo is the one that gets sent.
        val idCard = storageUtility.getBitmapFromInternalStorage(idCardImage?.filename ?: "")
        val encodedFaceImage = storageUtility.getBitmapFromInternalStorage(faceImage?.filename ?: "")
        val encodedIdCardImage = bitmapUtility.convertToBase64(bitmapUtility.resize(idCard, 350))
        val encodedFaceCompareImage = bitmapUtility.convertToBase64(bitmapUtility.resize(encodedFaceImage, 350))
        // Sends the location code, the ID image, the face image, the document id (card id first,
        // then the OCR doc id), the channel type and the mobile number. The save observers ignore
        // the result, so a failed upload does not stop selection.
        saveImageViewModel.saveNewRegistrationImage(
                userInfo?.locationCode,
                encodedIdCard ?: encodedIdCardImage,
                encodedFaceCompareImage,
                cardId ?: idCardResult?.docId,
                channelTypeMapper.mapChannelType(ocr, isPassCompareFace),
                mobileNumber
        )
    }

    /**
     * Goes on with the customer info that validation returned, together with the item and snapshot
     * chosen when confirm was pressed.
     */
    private val validateCustomerSuccessObserver: Observer<CustomerInfo> =
        object : Observer<CustomerInfo> {
            override fun onChanged(customerInfo: CustomerInfo?) {
                goToNextScreen(selectedItem, customerInfo, selectedPackage)
            }
        }

    /**
     * A validation failure still goes on, but with null customer info.
     */
    private val validateCustomerFailureObserver: Observer<String> =
        object : Observer<String> {
            override fun onChanged(s: String?) {
                goToNextScreen(selectedItem, null, selectedPackage)
            }
        }

    private val validateCustomerLoadingObserver: Observer<Unit> =
        object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
            }
        }

    /**
     * Copies the fields of selectedItem into a new SelectedPackage, with promotionPackage filling
     * two positions. The three boolean arguments come from the bill match, a case-insensitive
     * NetExtreme check on productPkg, and flag5gFreeSim. The one-love list starts empty.
     */
    private fun onPackageSelect() {
        selectedPackage = SelectedPackage(
                selectedItem?.promotionPackage,
                selectedItem?.shortNameThai,
                selectedItem?.shortNameEng,
                selectedItem?.statementThai,
                selectedItem?.statementEng,
                selectedItem?.productPkg,
                selectedItem?.promotionPackage,
                selectedItem?.promotionCode,
                isProCodeMapperMatch(selectedItem),
                selectedItem?.productPkg?.contains("NetExtreme", true) ?: false,
                selectedItem?.flag5gFreeSim!!,
                ArrayList<OneLovePackage>()
        )
    }

    /**
     * Rebuilds the entire adapter list from the current selection fields instead of changing
     * single rows.
     */
    private fun updateAdapter() {
        val packageItemList = convertPackageItem(packageList, selectedMainPackageId, selectedTitle, selectedItem, selectedDetail)
        adapter.updatePackageList(packageItemList)
    }

    /**
     * Forwards the minimum package together with the billing flags and location code to the
     * main-package request, which is the next link in the chain.
     */
    private val getMinimumPackageSuccessObserver: Observer<MinimumPackageResult?> =
        object : Observer<MinimumPackageResult?> {
            override fun onChanged(minimumPackageResult: MinimumPackageResult?) {
                Timber.d("DEBUG_NEW_REGISTER: minimum price ${minimumPackageResult?.minimumPackage}")
                isCallingAPIMinimumPackage = false
                selectPackageViewModel.getMainPackage(minimumPackageResult?.minimumPackage, hasBillingNetExtreme, hasBillingConvergent, userInfo?.locationCode)
            }
        }

    /**
     * On failure the chain still goes on, passing the string "0" in place of the minimum package.
     */
    private val getMinimumPackageFailureObserver: Observer<String> =
        object : Observer<String> {
            override fun onChanged(s: String?) {
                isCallingAPIMinimumPackage = false
                selectPackageViewModel.getMainPackage("0", hasBillingNetExtreme, hasBillingConvergent, userInfo?.locationCode)
            }
        }

    /**
     * The loading dialog shown here is dismissed by both main-package result observers.
     */
    private val getMinimumPackageLoadingObserver: Observer<Unit> =
        object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
                showLoading()
            }
        }

    /**
     * True only when the item's promotion code is non-empty and equals the proCodeMapping of some
     * collected bill. Example: bills mapping P1 and P2 make an item with code P2 match, while an
     * item with a null code never matches.
     */
    internal fun isProCodeMapperMatch(item: SubShelfItem?): Boolean {
        val billingProCodeMapping = billingConvergentList.map { it.proCodeMapping }
        return item?.promotionCode.isNotNullOrEmpty() && billingProCodeMapping.contains(item?.promotionCode)
    }

    /**
     * Stores the filtered main packages and asks for the config list, the next link in the chain.
     * Nothing is drawn yet.
     */
    private val getMainPackageSuccessObserver: Observer<List<MainPackage>?> =
        object : Observer<List<MainPackage>?> {
            override fun onChanged(mainPackages: List<MainPackage>?) {
                Timber.d("DEBUG_NEW_REGISTER: main package ${mainPackages?.size}")
                dismissDialog()
                // The convergent filter uses only the bills collected up to this moment.
                this@NewRegisterSelectPackageActivity.packageList = filterConvergentPackage(mainPackages ?: emptyList())
                selectPackageViewModel.getConfigMCPackage()
            }
        }

    /**
     * Stops the chain. No config, date or tariff request follows, and the list stays empty.
     */
    private val getMainPackageFailureObserver: Observer<String> =
            object : Observer<String> {
                override fun onChanged(s: String?) {
                    dismissDialog()
                    showDefaultErrorDialog()
                }
            }

    private val getMainPackageLoadingObserver: Observer<Unit> =
        object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
            }
        }

    /**
     * Looks up the main package by packageId, then the sub-shelf by id inside it. It returns null
     * when either one is missing.
     */
    private fun findSelectedTitle(selectedMainPackageId: Long, subShelfId: Long): MainPackageSubShelf? {
        val mainPackage = packageList.find { it.packageId == selectedMainPackageId }
        return mainPackage?.subShelves?.find { it.subShelveId == subShelfId }
    }

    /**
     * Searches only the items of the open title, so selectedTitle has to be set before this is
     * called.
     */
    private fun findSelectedItem(itemId: Long): SubShelfItem? {
        return selectedTitle?.items?.find { it.itemId == itemId }
    }

    /**
     * Converts the terms HTML to a Spanned and then to a plain String, so the dialog shows the
     * text without formatting.
     */
    private val getPackageTermConditionSuccessObserver: Observer<PackageTermCondition?> =
        object : Observer<PackageTermCondition?> {
            override fun onChanged(packageTermCondition: PackageTermCondition?) {
                Timber.d("DEBUG_NEW_REGISTER: package term condition ${packageTermCondition?.conditionText}")
                showAlertMessageDialog(
                    getString(R.string.easyapp_new_register_select_package_term_condition),
                    htmlCompat.fromHtml(packageTermCondition?.conditionText).toString(),
                    null, null,
                    R.layout.easyapp_dialog_message_with_header,
                    null, null
                )
            }
        }

    /**
     * Shows the failure message inside the same terms dialog layout.
     */
    private val getPackageTermConditionFailureObserver: Observer<String> =
            object : Observer<String> {
                override fun onChanged(s: String?) {
                    showAlertMessageDialog(
                        getString(R.string.easyapp_new_register_select_package_term_condition),
                        s,
                        null, null,
                        R.layout.easyapp_dialog_message_with_header,
                        null, null
                    )
                }
            }

    private val getPackageTermConditionLoadingObserver: Observer<Unit> =
        object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
            }
        }

    /**
     * A null result adds nothing. Each non-null result is appended to whatever bills are already
     * in the list.
     */
    private val getBillingConvergentSuccessObserver: Observer<ConvergentBillResult> =
        object : Observer<ConvergentBillResult> {
            override fun onChanged(convergentBillResult: ConvergentBillResult?) {
                Timber.d("DEBUG_NEW_REGISTER: select package bill CVG $convergentBillResult")
                if (convergentBillResult != null) {
                    billingConvergentList.addAll(convergentBillResult.convergentList)
                }
            }
        }

    private val getBillingConvergentFailureObserver: Observer<String> =
        object : Observer<String> {
            override fun onChanged(s: String?) {
            }
        }

    private val getBillingConvergentLoadingObserver: Observer<Unit> =
        object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
            }
        }

    /**
     * All three save-image observers are empty, so the upload result does not affect this screen.
     */
    private val saveNewRegistrationImageSuccessObserver: Observer<SaveNewRegistrationImageResponse> =
        object : Observer<SaveNewRegistrationImageResponse> {
            override fun onChanged(response: SaveNewRegistrationImageResponse?) {
            }
        }

    private val saveNewRegistrationImageFailureObserver: Observer<String> =
        object : Observer<String> {
            override fun onChanged(s: String?) {
            }
        }

    private val saveNewRegistrationImageLoadingObserver: Observer<Unit> =
        object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
            }
        }

    /**
     * Edits the convergent shelf of each main package in place, replacing its items with a
     * filtered copy, and returns the same list instance. The CONVERGENT shelf title is matched
     * ignoring case. Example: items with codes A, B and C, with bills mapping only B, leave only B
     * on the shelf.
     */
    private fun filterConvergentPackage(packageList: List<MainPackage>): List<MainPackage> {
        for (item in packageList) {
            val cvgShelf = item.subShelves?.find { it.title.equals("CONVERGENT", true) }
            if (cvgShelf != null) {
                val items = ArrayList(cvgShelf.items ?: emptyList())
                // Keep only convergent items whose promotion code matches a customer bill
                items.removeAll { !isProCodeMapperMatch(it) }
                cvgShelf.items = items.toList()
            }
        }
        return packageList
    }

    /**
     * Flattens the selection into adapter rows in this order: a header with every main package,
     * the sub-shelf titles of the chosen main package, the items and detail of the open title, the
     * terms row, and a confirm row that always comes last.
     */
    private fun convertPackageItem(
        packageList: List<MainPackage>?,
        selectedMainPackageId: Long,
        selectedTitle: MainPackageSubShelf?,
        selectedName: SubShelfItem?,
        selectedDetail: String?
    ): ArrayList<PackageItem.Base> {
        val items = arrayListOf<PackageItem.Base>()
        // This local selectedPackage is the chosen MainPackage, not the SelectedPackage field that
        // has the same name.
        val selectedPackage = packageList?.find { it.packageId == selectedMainPackageId }
        items += PackageItem.Header(
            packageList?.map {
                PackageItem.MainPackage(
                    it.packageId ?: 0,
                    it.title ?: "",
                    it.packageId == selectedMainPackageId,
                    packageIconMapper.getImageByPackage(
                        it.icon, is5gPackage(it.icon) && it.packageId == selectedMainPackageId
                    )
                )
            } ?: emptyList()
        )
        // When no main package is chosen, no title rows are produced and the list holds only the
        // header and the confirm row.
        val subShelveItems = selectedPackage?.subShelves ?: arrayListOf()

        for (subShelved in subShelveItems) {
            val isSelectedTitle = subShelved.subShelveId == selectedTitle?.subShelveId
            // A shelf whose title contains U ZEED is listed only if at least one of its items has
            // a config entry with the same promotion code and an age range that fits the customer.
            if (subShelved.title?.contains("U ZEED")!!) {
                val medModels: MutableList<ConfigMCResponseConfigItemData> = java.util.ArrayList()
                if (subShelved.items != null) {
                    for (list in subShelved.items!!) {
                        // Matching config entries for each item are collected; only whether the
                        // result is empty matters.
                        val filterMim = configMCResponseConfigItemDataList.filter { list.promotionCode == it.promotionCode && matchesAge(list, it) }
                        medModels.addAll(filterMim)
                    }
                }
                if (medModels.isNotEmpty()) {
                    items += PackageItem.Title(
                        subShelved.subShelveId ?: 0,
                        subShelved.title ?: "",
                        isSelectedTitle
                    )
                }
            } else {
                items += PackageItem.Title(
                    subShelved.subShelveId ?: 0,
                    subShelved.title ?: "",
                    isSelectedTitle
                )
            }
            // Items are expanded only under the open title; other titles show just their heading
            // row.
            if (isSelectedTitle) {
                subShelved.items?.forEach { item ->
                    val promotionList: MutableList<ConfigMCResponseConfigItemData> = java.util.ArrayList()
                    promotionList.addAll(configMCResponseConfigItemDataList
                        .filter { it.promotionCode == item.promotionCode && matchesAge(item, it) }
                    )
                    // Items with a config entry are shown only when the age check passes. Items
                    // without any config entry are always shown. Example: with code X configured
                    // for ages 18 to 25, a 30-year-old does not see item X, while item Y, which
                    // has no config, still appears.
                    val filterBillings = configMCResponseConfigItemDataList.filter { it.promotionCode == item.promotionCode }
                    if (filterBillings.isNotEmpty()) {
                        if (promotionList.isNotEmpty()) {
                            val isSelectedItem = item.itemId == selectedName?.itemId
                            items += PackageItem.Item(
                                item.itemId ?: 0,
                                item.shortNameThai ?: "",
                                isSelectedItem
                            )
                            // The detail row follows the selected item directly.
                            if (isSelectedItem) {
                                items += PackageItem.Detail(item.itemId ?: 0, item.statementThai ?: "")
                            }
                        }
                    } else {
                        val isSelectedItem = item.itemId == selectedName?.itemId
                        items += PackageItem.Item(
                            item.itemId ?: 0,
                            item.shortNameThai ?: "",
                            isSelectedItem
                        )
                        if (isSelectedItem) {
                            items += PackageItem.Detail(item.itemId ?: 0, item.statementThai ?: "")
                        }
                    }
                }
            }
        }
        // The terms row appears only while a title is open, because its click reads that title's
        // condition code.
        if (selectedTitle != null) {
            items.add(PackageItem.TermCondition())
        }
        // The confirm row is enabled only when an item is selected.
        items.add(
            PackageItem.Confirm(
                selectedName != null
            )
        )
        return items
    }

    /**
     * Checks inclusive age limits. An empty minimum means only the maximum applies, and an empty
     * maximum means only the minimum applies. Example: with a minimum of 18 and a maximum of 60,
     * age 43 passes, while ages 17 and 61 fail.
     */
    private fun matchesAge(item: SubShelfItem, promotionData: ConfigMCResponseConfigItemData): Boolean {
        return when {
            TextUtils.isEmpty(promotionData.minimumAge) -> {
                item.promotionCode == promotionData.promotionCode &&
                        ageCustomer <= Integer.parseInt(promotionData.maximumAge ?: "0")
            }
            TextUtils.isEmpty(promotionData.maximumAge) -> {
                item.promotionCode == promotionData.promotionCode &&
                        ageCustomer >= Integer.parseInt(promotionData.minimumAge ?: "0")
            }
            else -> {
                item.promotionCode == promotionData.promotionCode &&
                        ageCustomer >= Integer.parseInt(promotionData.minimumAge ?: "0") &&
                        ageCustomer <= Integer.parseInt(promotionData.maximumAge ?: "0")
            }
        }
    }

    private fun goToWriteSimScreen() {
        val bundle = Bundle()
        intent.extras?.let { bundle.putAll(it) }
        val intent = Intent(this, NewRegisterWriteSimActivity::class.java).putExtras(bundle)
        startActivity(intent)
    }

    /**
     * The snapshot flags are checked in a fixed order: convergent, then NetExtreme, then free 5G,
     * each sending the user to bill selection with its type string. An item that matches none of
     * them goes to the one-love screen or the result screen.
     */
    private fun goToNextScreen(
        selectedItem: SubShelfItem?,
        customerInfo: CustomerInfo?,
        selectedPackage: SelectedPackage?
    ) {
        when {
            selectedPackage?.isConvergent == true -> {
                goToSelectBill(customerInfo, selectedPackage, "CONVERGENT_TYPE")
            }
            selectedPackage?.isNetExtreme == true -> {
                goToSelectBill(customerInfo, selectedPackage, "NET_EXTREME_TYPE")
            }
            selectedPackage?.isFree5GPackage == true -> {
                goToSelectBill(customerInfo, selectedPackage, "FREE_5G_TYPE")
            }
            else -> {
                // One-love applies when numberOfMobile is greater than zero. Example: 2 leads to
                // goToOneLove, while null counts as 0 and leads to goToResultInfo.
                val isOneLove = selectedItem?.numberOfMobile?.toInt() ?: 0 > 0
                if (isOneLove) {
                    goToOneLove(customerInfo, selectedPackage)
                } else {
                    goToResultInfo(customerInfo, selectedPackage)
                }

            }
        }
    }

    /**
     * Copies all extras from the launching intent so that earlier-step data is carried forward,
     * then adds the birthday, customer info and snapshot.
     */
    private fun goToResultInfo(customerInfo: CustomerInfo?, selectedPackage: SelectedPackage?) {
        val bundle = Bundle()
        // Here intent still means the activity's launch intent, because the local value with the
        // same name is declared only after this line.
        intent.extras?.let { bundle.putAll(it) }
        bundle.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
        bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_customer_info", customerInfo)
        bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_selected_package", selectedPackage)
        val intent = Intent(this, NewRegisterResultInfoActivity::class.java).putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Also converts the selected item's parameter list into the one-love packages that the next
     * screen needs.
     */
    private fun goToOneLove(customerInfo: CustomerInfo?, selectedPackage: SelectedPackage?) {
        val bundle = Bundle()
        intent.extras?.let { bundle.putAll(it) }
        bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_customer_info", customerInfo)
        bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_selected_package", selectedPackage)
        bundle.putParcelableArrayList(
            "com.cylatra.easyapp.android.constant.new_register.extra_one_love_package",
            packageUtility.convertToOneLovePackage(selectedItem?.parameterList)
        )
        val intent = Intent(this, OneLovePackageActivity::class.java).putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Sends the package type string, the tariff list and the one-love list along with the
     * carried-over extras to the billing selection screen.
     */
    private fun goToSelectBill(
        customerInfo: CustomerInfo?,
        selectedPackage: SelectedPackage?,
        packageType: String
    ) {
        val bundle = Bundle()
        intent.extras?.let { bundle.putAll(it) }
        bundle.putString("com.cylatra.easyapp.android.ui.newregister.selectpackage.package_type", packageType)
        bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_customer_info", customerInfo)
        bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_selected_package", selectedPackage)
        // Copied into a new ArrayList because putParcelableArrayList needs that type.
        bundle.putParcelableArrayList("com.cylatra.easyapp.android.constant.new_register.extra_5g_free_sim_package", ArrayList(queryTariffSellingList))
        bundle.putParcelableArrayList(
            "com.cylatra.easyapp.android.constant.new_register.extra_one_love_package",
            packageUtility.convertToOneLovePackage(selectedItem?.parameterList)
        )
        val intent = Intent(this, NewRegisterSelectBillingActivity::class.java).putExtras(bundle)
        startActivity(intent)
    }

    /**
     * This is the last link of the chain. It keeps the tariff data, removes the free-SIM main
     * package when no quota remains, preselects the first remaining main package and draws the
     * list.
     */
    private val getQueryTariffSellingModelInfoSuccessObserver: Observer<List<QueryTariffSellingModelInfoData>> =
        object : Observer<List<QueryTariffSellingModelInfoData>> {
            override fun onChanged(data: List<QueryTariffSellingModelInfoData>?) {
                queryTariffSellingList = arrayListOf()
                data?.let {
                    queryTariffSellingList = it
                }
                // The free-SIM main package is found by its exact title text.
                if (!isSIMQuotaRemaining(queryTariffSellingList)) {
                    packageList = packageList.filter { it.title != "แพ็กเกจ 5G ฟรีซิม" }
                }
                selectedMainPackageId = getDefaultMainPackage()
                updateAdapter()
            }
        }

    /**
     * On failure the tariff list is empty, and since an empty list never reports quota, the
     * free-SIM main package is always removed.
     */
    private val getQueryTariffSellingModelInfoFailureObserver: Observer<String> =
        object : Observer<String> {
            override fun onChanged(s: String?) {
                queryTariffSellingList = arrayListOf()
                if (!isSIMQuotaRemaining(queryTariffSellingList)) {
                    packageList = packageList.filter { it.title != "แพ็กเกจ 5G ฟรีซิม" }
                }
                selectedMainPackageId = getDefaultMainPackage()
                updateAdapter()
            }
        }

    private val getQueryTariffSellingModelInfoLoadingObserver: Observer<Unit> =
        object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
            }
        }

    /**
     * True as soon as any entry has a SIMQuotaRemaining above zero, where a missing value counts
     * as 0. An empty list returns false.
     */
    private fun isSIMQuotaRemaining(
        data: List<QueryTariffSellingModelInfoData>
    ): Boolean {
        for (queryTariffSellingModelInfo in data) {
            if ((queryTariffSellingModelInfo.parameter?.SIMQuotaRemaining ?: 0) > 0) {
                return true
            }
        }
        return false
    }

    /**
     * Runs after the free-SIM filter, so the preselected main package is always one that is still
     * shown. It does not clear any title or item that was chosen earlier.
     */
    private fun getDefaultMainPackage(): Long {
        // Reads the first element of packageList, or 0 when the list is empty.
        return packageList.firstOrNull()?.packageId ?: 0
    }

    /**
     * Stores the config entries used for the age and U ZEED checks, then asks for the server date,
     * the next link in the chain.
     */
    private val getConfigMCSuccessObserver: Observer<List<ConfigMCResponseConfigItemData>?> =
        object : Observer<List<ConfigMCResponseConfigItemData>?> {
            override fun onChanged(data: List<ConfigMCResponseConfigItemData>?) {
                configMCResponseConfigItemDataList = data as MutableList<ConfigMCResponseConfigItemData>
                selectPackageViewModel.getCurrentDate()
            }
        }

    /**
     * Nothing more is requested here, so the date and tariff requests are not reached on this
     * path.
     */
    private val getConfigMCFailureObserver: Observer<String> =
        object : Observer<String> {
            override fun onChanged(s: String?) {

            }
        }

    private val getConfigMCLoadingObserver: Observer<Unit> =
        object : Observer<Unit> {
            override fun onChanged(t: Unit?) {

            }
        }

    /**
     * Computes the customer age from the server date and the birthday, then sends the tariff query
     * by card id with the ID_CARD type, which is the final link.
     */
    private val getCurrentDateSuccessObserver: Observer<String?> =
        object : Observer<String?> {
            override fun onChanged(date: String?) {
                // Only the year of the server timestamp is kept, so the age ignores month and day.
                val year = date.toDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy")?.toInt()
                val birthDate = birthday.toDateFormat("ddMMyyyy", "yyyy")?.toInt()
                // Birth year is in the Buddhist calendar, 543 years ahead of the Gregorian one
                ageCustomer = (year ?: 0) - ((birthDate ?: 0) - 543)
                currentDate = date
                newRegisterVerifyIdCardViewModel.getQueryTariffSellingModelInfo(
                    cardId,
                    "ID_CARD"
                )
            }
        }

    /**
     * As with the config failure, nothing more is requested on this path.
     */
    private val getCurrentDateFailureObserver: Observer<String> =
        object : Observer<String> {
            override fun onChanged(s: String?) {

            }
        }

    private val getCurrentDateLoadingObserver: Observer<Unit> =
        object : Observer<Unit> {
            override fun onChanged(t: Unit?) {

            }
        }

    /**
     * Exact, case-sensitive comparison with the 5G icon file name.
     */
    private fun is5gPackage(icon: String?): Boolean {
        return icon == "p5G.jpg"
    }

    /**
     * finishAffinity closes this activity and the others below it in the same affinity, so the
     * registration flow does not stay on the back stack.
     */
    private fun goToMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finishAffinity()
    }

    override fun restore() {
    }

    /**
     * Layout used by the base class; the synthetic view references in prepare come from this
     * layout.
     */
    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_new_register_select_package
    }
}
