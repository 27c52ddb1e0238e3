/*
 * Connects the registration identity-check screen to seven use cases and turns each one's outcome
 * into separate LiveData streams the UI can observe. Five of them (customer validation, blacklist
 * limit, provinces, zip codes and tariff selling model) are started through execute with a
 * Request, and their observed Result streams are split in init into success, failure-message and
 * loading streams. The two age checks and the card expiry check are started through invoke, which
 * writes into a MutableLiveData this class owns. These streams are created once per ViewModel, so
 * repeated calls reuse the same observers.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.domain.newregister.GetQueryTariffSellingModelInfoUseCase
import com.cylatra.easyapp.android.domain.newregister.ValidateCardBlackListLimitUseCase
import com.cylatra.easyapp.android.domain.newregister.ValidateCustomerUseCase
import com.cylatra.easyapp.android.domain.pi.GetAllProvinceUseCase
import com.cylatra.easyapp.android.domain.pi.GetZipCodeListUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCardExpireDateUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCustomerAgeUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.extension.toErrorResultBase
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.location.Province
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoData
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoRequest
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.CustomerInfo
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.ValidateCustomerRequest
import com.cylatra.easyapp.android.vo.rest.pi.zipcode.GetZipCodeRequest
import com.cylatra.easyapp.android.vo.ui.newregister.validate.blacklist.CardBlackListInfo
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class NewRegisterVerifyIdCardViewModel(
    private val validateCustomerUseCase: ValidateCustomerUseCase,
    private val validateCardBlackListLimitUseCase: ValidateCardBlackListLimitUseCase,
    private val getAllProvinceUseCase: GetAllProvinceUseCase,
    private val queryZipCodeListUseCase: GetZipCodeListUseCase,
    private val validateCustomerAgeUseCase: ValidateCustomerAgeUseCase,
    private val validateCardExpireDateUseCase: ValidateCardExpireDateUseCase,
    private val getQueryTariffSellingModelInfoUseCase: GetQueryTariffSellingModelInfoUseCase
) : ViewModel() {

    /**
     * Each group holds the use case's observed result, then a success stream, a failure stream
     * carrying a message string, and a loading stream that only signals with Unit.
     */
    private val _validateCustomerResult = validateCustomerUseCase.observe()
    private val _validateCustomerSuccess = MediatorLiveData<CustomerInfo>()
    private val _validateCustomerFailure = MediatorLiveData<String>()
    private val _validateCustomerLoading = MediatorLiveData<Unit>()

    private val _validateCardBlackListLimitResult =
        validateCardBlackListLimitUseCase.observe()
    private val _validateCardBlackListLimitSuccess = MediatorLiveData<CardBlackListInfo>()
    private val _validateCardBlackListLimitFailure = MediatorLiveData<String>()
    private val _validateCardBlackListLimitLoading = MediatorLiveData<Unit>()

    private val _getAllProvinceResult = getAllProvinceUseCase.observe()
    private val _getAllProvinceSuccess = MediatorLiveData<List<Province>>()
    private val _getAllProvinceFailure = MediatorLiveData<String>()
    private val _getAllProvinceLoading = MediatorLiveData<Unit>()

    private val _queryZipCodeResult = queryZipCodeListUseCase.observe()
    private val _queryZipCodeSuccess = MediatorLiveData<List<String>>()
    private val _queryZipCodeFailure = MediatorLiveData<String>()
    private val _queryZipCodeLoading = MediatorLiveData<Unit>()

    /**
     * The use case writes into this through invoke; it is not obtained from observe().
     */
    private val _validateCustomerAgeResult = MutableLiveData<Result<Boolean>>()
    private val _validateCustomerAge = MediatorLiveData<Boolean>()

    /**
     * Both age checks call the same use case, but each writes into its own result stream, so the
     * UI can tell which check a Boolean answers.
     */
    private val _validateCustomerAgeUzeedResult = MutableLiveData<Result<Boolean>>()
    private val _validateCustomerAgeUzeed = MediatorLiveData<Boolean>()

    private val _validateCardExpireDateResult = MutableLiveData<Result<Boolean>>()
    private val _validateCardExpireDate = MediatorLiveData<Boolean>()

    private val _getQueryTariffSellingModelInfoUseCaseResult =
        getQueryTariffSellingModelInfoUseCase.observe()
    private val _getQueryTariffSellingModelInfoSuccess =
        MediatorLiveData<List<QueryTariffSellingModelInfoData>>()
    private val _getQueryTariffSellingModelInfoFailure = MediatorLiveData<String>()
    private val _getQueryTariffSellingModelInfoLoading = MediatorLiveData<Unit>()


    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the fields
     * above it; moved higher, the result and mediator properties would still be null here.
     */
    init {

        _validateCustomerResult.convert(_validateCustomerSuccess, {
            // postValue lets the callbacks run off the main thread, but if several values are
            // posted before the main thread runs, observers see only the last one.
            _validateCustomerSuccess.postValue(it)
        }, { e ->
            _validateCustomerFailure.postValue(e.message?.toErrorResultBase()?.developerMessage ?: "")
        }, {
            _validateCustomerLoading.postValue(Unit)
        })

        _validateCardBlackListLimitResult.convert(_validateCardBlackListLimitSuccess, {
            _validateCardBlackListLimitSuccess.postValue(it)
        }, { e ->
            _validateCardBlackListLimitFailure.postValue(e.message?.toErrorResult()?.developerMessage ?: "")
        }, {
            _validateCardBlackListLimitLoading.postValue(Unit)
        })

        _getAllProvinceResult.convert(_getAllProvinceSuccess, {
            _getAllProvinceSuccess.postValue(it)
        }, { e ->
            _getAllProvinceFailure.postValue(e.message?.toErrorResult()?.developerMessage ?: "")
        }, {
            _getAllProvinceLoading.postValue(Unit)
        })

        _queryZipCodeResult.convert(_queryZipCodeSuccess, {
            _queryZipCodeSuccess.postValue(it)
        }, { e ->
            _queryZipCodeFailure.postValue(e.message?.toErrorResult()?.developerMessage ?: "")
        }, {
            _queryZipCodeLoading.postValue(Unit)
        })

        // Only a success callback is given for the age and expiry checks, so no failure or loading
        // stream is exposed for them.
        _validateCustomerAgeResult.convert(_validateCustomerAge, {
            _validateCustomerAge.postValue(it)
        })

        _validateCustomerAgeUzeedResult.convert(_validateCustomerAgeUzeed, {
            _validateCustomerAgeUzeed.postValue(it)
        })

        _validateCardExpireDateResult.convert(_validateCardExpireDate, {
            _validateCardExpireDate.postValue(it)
        })

        // Wired like the other execute-based use cases, with toErrorResult for the failure message
        // and an empty string when nothing can be parsed.
        _getQueryTariffSellingModelInfoUseCaseResult.convert(
            _getQueryTariffSellingModelInfoSuccess,
            {
                _getQueryTariffSellingModelInfoSuccess.postValue(it)
            }, { e ->
                _getQueryTariffSellingModelInfoFailure.postValue(e.message?.toErrorResult()?.developerMessage ?: "")
            }, {
                _getQueryTariffSellingModelInfoLoading.postValue(Unit)
            })
    }

    /**
     * Public read access to the private streams; each getter returns the same instance every time,
     * so observers attached at any point receive later posts.
     */
    val validateCustomerSuccess: MediatorLiveData<CustomerInfo>
        get() = _validateCustomerSuccess
    val validateCustomerFailure: MediatorLiveData<String>
        get() = _validateCustomerFailure
    val validateCustomerLoading: MediatorLiveData<Unit>
        get() = _validateCustomerLoading

    val validateCardBlackListLimitSuccess: MediatorLiveData<CardBlackListInfo>
        get() = _validateCardBlackListLimitSuccess
    val validateCardBlackListLimitFailure: MediatorLiveData<String>
        get() = _validateCardBlackListLimitFailure
    val validateCardBlackListLimitLoading: MediatorLiveData<Unit>
        get() = _validateCardBlackListLimitLoading

    val getAllProvinceSuccess: LiveData<List<Province>>
        get() = _getAllProvinceSuccess
    val getAllProvinceFailure: LiveData<String>
        get() = _getAllProvinceFailure
    val getAllProvinceLoading: LiveData<Unit>
        get() = _getAllProvinceLoading

    val queryZipCodeSuccess: LiveData<List<String>>
        get() = _queryZipCodeSuccess
    val queryZipCodeFailure: LiveData<String>
        get() = _queryZipCodeFailure
    val queryZipCodeLoading: LiveData<Unit>
        get() = _queryZipCodeLoading

    val validateCustomerAge: MediatorLiveData<Boolean>
        get() = _validateCustomerAge

    val validateCustomerAgeUzeed: MediatorLiveData<Boolean>
        get() = _validateCustomerAgeUzeed

    val validateCardExpireDate: MediatorLiveData<Boolean>
        get() = _validateCardExpireDate

    val getQueryTariffSellingModelInfoSuccess: LiveData<List<QueryTariffSellingModelInfoData>>
        get() = _getQueryTariffSellingModelInfoSuccess
    val getQueryTariffSellingModelInfoFailure: LiveData<String>
        get() = _getQueryTariffSellingModelInfoFailure
    val getQueryTariffSellingModelInfoLoading: LiveData<Unit>
        get() = _getQueryTariffSellingModelInfoLoading

    /**
     * Sends fixed constants for card type and transaction type with the caller's cardId, which may
     * be null. needFresh defaults to true and only this method lets callers pass false.
     */
    fun validateCustomer(cardId: String?, needFresh: Boolean = true) {
        validateCustomerUseCase.execute(
            Request(
                ValidateCustomerRequest(
                    idCardType = "บัตรประชาชน",
                    transactionType = "NewRegisterAIS",
                    cardId = cardId
                ), needFresh = needFresh
            )
        )
    }

    /**
     * The raw cardId is the whole request payload, and every call asks for fresh data.
     */
    fun validateCardBlackListLimit(cardId: String?) {
        validateCardBlackListLimitUseCase.execute(
            Request(
                cardId,
                needFresh = true
            )
        )
    }

    /**
     * The Request payload is Unit because this lookup takes no input.
     */
    fun getAllProvince() {
        getAllProvinceUseCase.execute(Request(Unit, needFresh = true))
    }

    /**
     * All three location names go into one GetZipCodeRequest; results arrive on
     * queryZipCodeSuccess as a list of strings.
     */
    fun queryZipCodeList(provinceId: String, amphurName: String, tumbolName: String) {
        queryZipCodeListUseCase.execute(
            Request(
                GetZipCodeRequest(
                    provinceId = provinceId,
                    amphurName = amphurName,
                    tumbolName = tumbolName
                ), needFresh = true
            )
        )
    }

    /**
     * The result lands in the stream observed by validateCustomerAge.
     */
    fun validateCustomerAge(birthday: String) {
        validateCustomerAgeUseCase.invoke(birthday, _validateCustomerAgeResult)
    }

    /**
     * Same use case and birthday input as validateCustomerAge, but the result goes to
     * validateCustomerAgeUzeed instead.
     */
    fun validateCustomerAgeUzeed(birthday: String) {
        validateCustomerAgeUseCase.invoke(birthday, _validateCustomerAgeUzeedResult)
    }

    /**
     * The Boolean result reaches observers through validateCardExpireDate.
     */
    fun validateCardExpireDate(expireDate: String) {
        validateCardExpireDateUseCase.invoke(expireDate, _validateCardExpireDateResult)
    }

    /**
     * QueryTariffSellingModelInfoRequest takes promoOperSelling first and idCardNo second, the
     * reverse of this method's parameters, so keep that order if the call changes.
     */
    fun getQueryTariffSellingModelInfo(idCardNo: String?, promoOperSelling: String?) {
        getQueryTariffSellingModelInfoUseCase.execute(
            Request(
                QueryTariffSellingModelInfoRequest(promoOperSelling, idCardNo),
                needFresh = true
            )
        )
    }
}
