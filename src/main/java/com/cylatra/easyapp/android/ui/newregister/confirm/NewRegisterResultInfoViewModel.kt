/*
 * Runs the new-register result screen's calls through its use cases. Each public function starts
 * one use case. The init block uses convert to forward that use case's Result into a public
 * MediatorLiveData the view observes. Location name, save, load and clear pass a MutableLiveData
 * into invoke and expose one output stream each. Seller checks and privacy logging read the use
 * cases' own observe() streams and split them into success, failure and loading outputs.
 * addDataPrivacyLog builds one LogData record, extending its field-name list and masked-value list
 * in step before sending it.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.dataprivacy.AddDataPrivacyLogUseCase
import com.cylatra.easyapp.android.domain.menu.GetLocationNameUseCase
import com.cylatra.easyapp.android.domain.newregister.CheckSellerUseCase
import com.cylatra.easyapp.android.domain.resultinfo.ClearResultInfoUseCase
import com.cylatra.easyapp.android.domain.resultinfo.GetResultInfoUseCase
import com.cylatra.easyapp.android.domain.resultinfo.SaveResultInfoUseCase
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.extension.maskMobileNumber
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.ui.newregister.confirm.adapter.BillingAccountItem
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogData
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogRequest
import com.cylatra.easyapp.android.vo.rest.dataprivacy.LogData
import com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerRequest
import com.cylatra.easyapp.android.vo.ui.newregister.validate.seller.CheckSellerResult
import com.cylatra.easyapp.android.vo.ui.resultinfo.ResultInfo
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class NewRegisterResultInfoViewModel(
    private val getLocationNameUseCase: GetLocationNameUseCase,
    private val checkSellerUseCase: CheckSellerUseCase,
    private val saveResultInfoUseCase: SaveResultInfoUseCase,
    private val getResultInfoUseCase: GetResultInfoUseCase,
    private val clearResultInfoUseCase: ClearResultInfoUseCase,
    private val addDataPrivacyLogUseCase: AddDataPrivacyLogUseCase,
    private val dateUtility: DateUtility,
    private val tokenManager: TokenManager
) : ViewModel() {

    private val _getLocationNameResult = MutableLiveData<Result<String>>()
    private val _getLocationName = MediatorLiveData<String>()
    /**
     * Comes from the use case itself rather than from a LiveData passed per call, so every
     * verifyAscCode run reports through this one stream.
     */
    private val _verifyAscCodeResult = checkSellerUseCase.observe()
    private val _verifyAscCodeSuccess = MediatorLiveData<CheckSellerResult>()
    private val _verifyAscCodeFailure = MediatorLiveData<String>()
    private val _verifyAscCodeLoading = MediatorLiveData<Unit>()
    private val _saveResultInfoResult = MutableLiveData<Result<Unit>>()
    private val _saveResultInfo = MediatorLiveData<Unit>()
    private val _getResultInfoResult = MutableLiveData<Result<ResultInfo?>>()
    private val _getResultInfo = MediatorLiveData<ResultInfo>()
    private val _clearResultInfoResult = MutableLiveData<Result<Unit>>()
    private val _clearResultInfo = MediatorLiveData<Unit>()
    private val _addDataPrivacyLogResult = addDataPrivacyLogUseCase.observe()
    private val _addDataPrivacyLogSuccess = MediatorLiveData<AddDataPrivacyLogData>()
    private val _addDataPrivacyLogFailure = MediatorLiveData<String>()
    private val _addDataPrivacyLogLoading = MediatorLiveData<Unit>()

    init {
        _getLocationNameResult.convert(_getLocationName, {
            _getLocationName.postValue(it)
        })
        // A failure whose message is null, or whose toErrorResult or resultDescription is null,
        // still posts an empty string, so observers see every failure. Loading posts Unit as a
        // bare signal.
        _verifyAscCodeResult.convert(
            _verifyAscCodeSuccess,
            { _verifyAscCodeSuccess.postValue(it) },
            { _verifyAscCodeFailure.postValue(it.message?.toErrorResult()?.resultDescription ?: "") },
            { _verifyAscCodeLoading.postValue(Unit) }
        )
        _saveResultInfoResult.convert(_saveResultInfo, {
            _saveResultInfo.postValue(it)
        })
        _getResultInfoResult.convert(_getResultInfo, {
            _getResultInfo.postValue(it)
        })
        _clearResultInfoResult.convert(_clearResultInfo, {
            _clearResultInfo.postValue(it)
        })
        // Same split as the seller check, but failures take developerMessage instead of
        // resultDescription.
        _addDataPrivacyLogResult.convert(
            _addDataPrivacyLogSuccess,
            { _addDataPrivacyLogSuccess.postValue(it) },
            { _addDataPrivacyLogFailure.postValue(it.message?.toErrorResult()?.developerMessage ?: "") },
            { _addDataPrivacyLogLoading.postValue(Unit) }
        )
    }

    /**
     * Each getter returns the same MediatorLiveData instance that init wired. Observers can
     * therefore attach at any time and get later posts.
     */
    val getLocationName
        get() = _getLocationName

    val verifyAscCodeSuccess
        get() = _verifyAscCodeSuccess

    val verifyAscCodeFailure
        get() = _verifyAscCodeFailure

    val verifyAscCodeLoading
        get() = _verifyAscCodeLoading

    val saveResultInfo
        get() = _saveResultInfo

    val getResultInfo
        get() = _getResultInfo

    val clearResultInfo
        get() = _clearResultInfo

    val addDataPrivacyLogSuccess
        get() = _addDataPrivacyLogSuccess

    val addDataPrivacyLogFailure
        get() = _addDataPrivacyLogFailure

    val addDataPrivacyLogLoading
        get() = _addDataPrivacyLogLoading

    /**
     * Shares its name with the getLocationName property. Its result reaches that property through
     * _getLocationNameResult and the init mapping.
     */
    fun getLocationName() {
        getLocationNameUseCase.invoke(Unit, _getLocationNameResult)
    }

    fun verifyAscCode(ascCode: String?, locationCode: String?) {
        val request = CheckSellerRequest(ascCode, locationCode, "evASCListInfo")
        checkSellerUseCase.execute(Request(request, true))
    }

    /**
     * A null resultInfo is passed to the use case unchanged.
     */
    fun saveResultInfo(resultInfo: ResultInfo?) {
        saveResultInfoUseCase.invoke(resultInfo, _saveResultInfoResult)
    }

    fun getResultInfo() {
        getResultInfoUseCase.invoke(Unit, _getResultInfoResult)
    }

    fun clearResultInfo() {
        clearResultInfoUseCase.invoke(Unit, _clearResultInfoResult)
    }

    fun addDataPrivacyLog(
        locationCode: String?,
        cardId: String?,
        hasSelectedBill: Boolean,
        maskedCardId: String?,
        maskedFullName: String?,
        maskedBirthDay: String?,
        maskedPhoneNumber: String?,
        ebillSmsPhoneNumber: String?,
        ebillEmailPhoneNumber: String?,
        selectedBillNumber: String?,
        selectedBillType: String?,
        periodTotalList: ArrayList<BillingAccountItem>,
        caNumber: String?
    ) {
        val data: LogData
        // The field-name text starts with four names, and the masked-value text starts with four
        // values in the same order. A null masked argument is rendered as the text null by the
        // string template. The timestamp uses the pattern yyyyMMdd_HHmmss, and a null caNumber
        // becomes an empty string.
        data = LogData(
            tokenManager.getUserName(),
            locationCode,
            "ID Card",
            cardId,
            "New Register/\u0e2a\u0e23\u0e38\u0e1b\u0e23\u0e32\u0e22\u0e25\u0e30\u0e40\u0e2d\u0e35\u0e22\u0e14",
            "IDCARD, FULLNAME, BIRTHDATE, MSISDN",
            "",
            dateUtility.getCurrentThaiDateTime("yyyyMMdd_HHmmss"),
            "MyChannel",
            "",
            "$maskedCardId, $maskedFullName, $maskedBirthDay, $maskedPhoneNumber",
            caNumber ?: ""
        )

        // Every branch appends one ", MSISDN" name together with one value, so the two lists keep
        // equal counts. When a bill is selected, only its number is logged, and the e-bill numbers
        // and period list are ignored.
        if (hasSelectedBill) {
            if (selectedBillNumber.isNotNullOrEmpty()) {
                data.dataPrivacyField += ", MSISDN"
                data.dataPrivacyMaskingValue += ", $selectedBillNumber"
            }
        } else {
            // Case-sensitive match only. For example, with "total", two list items and an SMS
            // number set, three names are appended, giving seven names and seven values.
            if (selectedBillType == "total") {
                periodTotalList.forEach {
                    data.dataPrivacyField += ", MSISDN"
                    // A null billingAccount or mobileNumber makes the safe-call chain null, which
                    // appends the text null while still adding one MSISDN name.
                    data.dataPrivacyMaskingValue += ", ${it.billingAccount?.mobileNumber?.maskMobileNumber(false)}"
                }
            }
            // The SMS and email numbers are checked independently, so either, both or neither may
            // be appended.
            if (ebillSmsPhoneNumber.isNotNullOrEmpty()) {
                data.dataPrivacyField += ", MSISDN"
                data.dataPrivacyMaskingValue += ", $ebillSmsPhoneNumber"
            }
            if (ebillEmailPhoneNumber.isNotNullOrEmpty()) {
                data.dataPrivacyField += ", MSISDN"
                data.dataPrivacyMaskingValue += ", $ebillEmailPhoneNumber"
            }
        }

        // The outcome arrives through addDataPrivacyLogSuccess, addDataPrivacyLogFailure and
        // addDataPrivacyLogLoading via the init mapping.
        val request = AddDataPrivacyLogRequest("add", data)
        addDataPrivacyLogUseCase.execute(Request(request, true))
    }

}
