/*
 * Drives the billing selection step of a new registration. It turns three kinds of bill request
 * into lists of BillingItem.Base for display and records a data-privacy log entry. Each convert
 * method passes its request and a private result holder to a use case, and init forwards
 * successful results from those holders to public LiveData. The privacy log follows the same
 * pattern through the use case's own observed source, with separate success, failure and loading
 * streams. Callers observe the public properties, while the trigger methods only start work and
 * return nothing.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.billing.ConvertConvergentBillToItemUseCase
import com.cylatra.easyapp.android.domain.billing.ConvertFreeSimBillToItemUseCase
import com.cylatra.easyapp.android.domain.billing.ConvertNetExtremeBillToItemUseCase
import com.cylatra.easyapp.android.domain.dataprivacy.AddDataPrivacyLogUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.extension.maskMobileNumber
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogData
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogRequest
import com.cylatra.easyapp.android.vo.rest.dataprivacy.LogData
import com.cylatra.easyapp.android.vo.ui.billing.convert.ConvertConvergentBillRequest
import com.cylatra.easyapp.android.vo.ui.billing.convert.ConvertFreeSimBillRequest
import com.cylatra.easyapp.android.vo.ui.billing.convert.ConvertNetExtremeBillRequest
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

import java.util.ArrayList

class SelectBillingViewModel(private val convertConvergentBillToItemUseCase: ConvertConvergentBillToItemUseCase,
                             private val convertNetExtremeBillToItemUseCase: ConvertNetExtremeBillToItemUseCase,
                             private val convertFreeSimBillToItemUseCase: ConvertFreeSimBillToItemUseCase,
                             private val addDataPrivacyLogUseCase: AddDataPrivacyLogUseCase,
                             private val dateUtility: DateUtility,
                             private val tokenManager: TokenManager) : ViewModel() {

    // Convert ConvergentBill
    private val _convertConvergentBillResult: MutableLiveData<Result<ArrayList<BillingItem.Base>>> = MutableLiveData()

    /**
     * Set only by the success handler wired in init. The use case receives the result holder
     * above, not this mediator.
     */
    private val _convertConvergentBill: MediatorLiveData<ArrayList<BillingItem.Base>> = MediatorLiveData()
    val convertConvergentBill: LiveData<ArrayList<BillingItem.Base>> get() = _convertConvergentBill

    // Convert NetExtremeBill
    private val _convertNetExtremeBillResult: MutableLiveData<Result<ArrayList<BillingItem.Base>>> = MutableLiveData()

    private val _convertNetExtremeBill: MediatorLiveData<ArrayList<BillingItem.Base>> = MediatorLiveData()
    val convertNetExtremeBill: LiveData<ArrayList<BillingItem.Base>> get() = _convertNetExtremeBill

    // Convert FreeSimBill
    private val _convertFreeSimBillResult: MutableLiveData<Result<ArrayList<BillingItem.Base>>> = MutableLiveData()

    private val _convertFreeSimBill: MediatorLiveData<ArrayList<BillingItem.Base>> = MediatorLiveData()
    val convertFreeSimBill: LiveData<ArrayList<BillingItem.Base>> get() = _convertFreeSimBill

    // Add DataPrivacyLog
    private val _addDataPrivacyLogResult: MediatorLiveData<Result<AddDataPrivacyLogData>> = addDataPrivacyLogUseCase.observe()

    private val _addDataPrivacyLogSuccess: MediatorLiveData<AddDataPrivacyLogData> = MediatorLiveData()
    val addDataPrivacyLogSuccess: MediatorLiveData<AddDataPrivacyLogData> get() = _addDataPrivacyLogSuccess

    private val _addDataPrivacyLogFailure: MediatorLiveData<String> = MediatorLiveData()
    val addDataPrivacyLogFailure: MediatorLiveData<String> get() = _addDataPrivacyLogFailure

    private val _addDataPrivacyLogLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val addDataPrivacyLogLoading: MediatorLiveData<Unit> get() = _addDataPrivacyLogLoading

    /**
     * Each of the three bill streams gets only a success handler, so they carry converted lists
     * alone, and no failure or loading value is exposed for bill conversion.
     */
    init {
        // Convert bills
        _convertConvergentBillResult.convert(_convertConvergentBill, { billList ->
            _convertConvergentBill.postValue(billList)
        })
        _convertNetExtremeBillResult.convert(_convertNetExtremeBill, { billList ->
            _convertNetExtremeBill.postValue(billList)
        })
        _convertFreeSimBillResult.convert(_convertFreeSimBill, { billList ->
            _convertFreeSimBill.postValue(billList)
        })

        // Unlike the bill streams, the privacy log exposes all three outcomes. Its failures post
        // the parsed error result's developerMessage rather than a resultDescription.
        _addDataPrivacyLogResult.convert(_addDataPrivacyLogSuccess, { data ->
            _addDataPrivacyLogSuccess.postValue(data)
        }, {
            // Falls back to an empty string when the exception has no message, parsing yields null
            // or developerMessage is null.
            _addDataPrivacyLogFailure.postValue(it.message?.toErrorResult()?.developerMessage ?: "")
        }, {
            _addDataPrivacyLogLoading.postValue(Unit)
        })
    }

    fun convertConvergentBill(convertConvergentBillRequest: ConvertConvergentBillRequest) {
        // The use case is called as a function with the request and the holder it fills. The init
        // wiring then forwards a successful list to convertConvergentBill, and the two methods
        // below follow the same route.
        convertConvergentBillToItemUseCase(convertConvergentBillRequest, _convertConvergentBillResult)
    }

    fun convertNetExtremeBill(convertNetExtremeBillRequest: ConvertNetExtremeBillRequest) {
        convertNetExtremeBillToItemUseCase(convertNetExtremeBillRequest, _convertNetExtremeBillResult)
    }

    fun convertFreeSimBill(convertFreeSimBillRequest: ConvertFreeSimBillRequest) {
        convertFreeSimBillToItemUseCase(convertFreeSimBillRequest, _convertFreeSimBillResult)
    }

    /**
     * All inputs are nullable. A null caNumber is sent as an empty string, and a null or empty
     * phoneNumberList adds no MSISDN entries, but the log is still submitted.
     */
    fun addDataPrivacyLog(locationCode: String?,
                          cardId: String?,
                          phoneNumberList: List<String?>?,
                          caNumber: String?) {
        // The user name comes from TokenManager and the timestamp from DateUtility in the
        // yyyyMMdd_HHmmss pattern. The other arguments are fixed values for this screen.
        val logData = LogData(
                tokenManager.getUserName(),
                locationCode,
                "ID Card",
                cardId,
                "New Register/\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e23\u0e27\u0e21\u0e1a\u0e34\u0e25",
                "",
                "",
                dateUtility.getCurrentThaiDateTime("yyyyMMdd_HHmmss"),
                "MyChannel",
                "",
                "",
                caNumber ?: "")
        // Builds two parallel comma-separated lists, with one MSISDN label and one masked number
        // per entry. For example, two numbers added to empty fields give "MSISDN, MSISDN" and
        // "masked1, masked2".
        phoneNumberList?.forEach { mobileNo ->
            if (!logData.dataPrivacyField.isNullOrEmpty()) {
                // The separator is added only when the field already holds text. That avoids a
                // leading comma on the first entry while still joining onto any value the
                // constructor set.
                logData.dataPrivacyField += ", "
            }
            logData.dataPrivacyField += "MSISDN"
            if (!logData.dataPrivacyMaskingValue.isNullOrEmpty()) {
                logData.dataPrivacyMaskingValue += ", "
            }
            logData.dataPrivacyMaskingValue += mobileNo?.maskMobileNumber(false)
        }
        val addDataPrivacyLogRequest = AddDataPrivacyLogRequest(
                "add",
                logData
        )
        // The result arrives through _addDataPrivacyLogResult, which init routes to the success,
        // failure and loading streams.
        addDataPrivacyLogUseCase.execute(
                Request(addDataPrivacyLogRequest, true))
    }

}
