/*
 * Exposes six location lookups to the UI as separate success, failure and loading LiveData
 * streams. The lookups are all provinces, all zip codes, districts, sub-districts, the province id
 * for a zip code, and a filtered zip code list. Each use case's observe() supplies a Result
 * stream, and init hands each one to convert with callbacks that post to the matching success,
 * failure or loading stream. The public request methods only call execute with a Request and
 * return nothing, so callers must observe the public streams to get any answer.
 */
package com.cylatra.easyapp.android.ui.location

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.domain.location.GetAllZipCodeUseCase
import com.cylatra.easyapp.android.domain.location.GetDistrictUseCase
import com.cylatra.easyapp.android.domain.location.GetProvinceIdByZipCodeUseCase
import com.cylatra.easyapp.android.domain.location.GetSubDistrictUseCase
import com.cylatra.easyapp.android.domain.pi.GetAllProvinceUseCase
import com.cylatra.easyapp.android.domain.pi.GetZipCodeListUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.location.GetDistrictRequest
import com.cylatra.easyapp.android.vo.rest.location.GetSubDistrictRequest
import com.cylatra.easyapp.android.vo.rest.location.Province
import com.cylatra.easyapp.android.vo.rest.pi.zipcode.GetZipCodeRequest
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * Each of the six use cases is used twice: observe() is read once when the field is created, and
 * execute is called on every request made through the matching method.
 */
class LocationViewModel(
    private val getAllProvinceUseCase: GetAllProvinceUseCase,
    private val getAllZipCodeUseCase: GetAllZipCodeUseCase,
    private val getDistrictUseCase: GetDistrictUseCase,
    private val getSubDistrictUseCase: GetSubDistrictUseCase,
    private val getProvinceIdByZipCodeUseCase: GetProvinceIdByZipCodeUseCase,
    private val getZipCodeListUseCase: GetZipCodeListUseCase
) : ViewModel() {

    /**
     * Property initializers and init run in textual order, and init comes after every field. So
     * all six result streams and their targets already exist when convert wires them together.
     * Moving init above these fields would hand null to convert.
     */
    private val _getAllProvinceResult: MediatorLiveData<Result<List<Province>>> =
        getAllProvinceUseCase.observe()

    private val _getAllProvinceSuccess: MediatorLiveData<List<Province>> = MediatorLiveData()
    /**
     * The getter returns the same instance each time. Observers therefore subscribe to the exact
     * object that the success callback in init posts to.
     */
    val getAllProvinceSuccess: MediatorLiveData<List<Province>>
        get() = _getAllProvinceSuccess

    private val _getAllProvinceFailure: MediatorLiveData<String> = MediatorLiveData()
    val getAllProvinceFailure: MediatorLiveData<String>
        get() = _getAllProvinceFailure

    /**
     * Loading streams carry only Unit, which signals that a load began. Nothing here clears it, so
     * a later post on the sibling success or failure stream is the only sign that loading ended.
     */
    private val _getAllProvinceLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val getAllProvinceLoading: MediatorLiveData<Unit>
        get() = _getAllProvinceLoading

    private val _getAllZipCodeResult: MediatorLiveData<Result<List<String>>> =
        getAllZipCodeUseCase.observe()

    private val _getAllZipCodeSuccess: MediatorLiveData<List<String>> = MediatorLiveData()
    val getAllZipCodeSuccess: MediatorLiveData<List<String>>
        get() = _getAllZipCodeSuccess

    private val _getAllZipCodeFailure: MediatorLiveData<String> = MediatorLiveData()
    val getAllZipCodeFailure: MediatorLiveData<String>
        get() = _getAllZipCodeFailure

    private val _getAllZipCodeLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val getAllZipCodeLoading: MediatorLiveData<Unit>
        get() = _getAllZipCodeLoading

    private val _getDistrictResult: MediatorLiveData<Result<List<String>>> =
        getDistrictUseCase.observe()

    private val _getDistrictSuccess: MediatorLiveData<List<String>> = MediatorLiveData()
    val getDistrictSuccess: MediatorLiveData<List<String>>
        get() = _getDistrictSuccess

    private val _getDistrictFailure: MediatorLiveData<String> = MediatorLiveData()
    val getDistrictFailure: MediatorLiveData<String>
        get() = _getDistrictFailure

    private val _getDistrictLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val getDistrictLoading: MediatorLiveData<Unit>
        get() = _getDistrictLoading

    private val _getSubDistrictResult: MediatorLiveData<Result<List<String>>> =
        getSubDistrictUseCase.observe()

    private val _getSubDistrictSuccess: MediatorLiveData<List<String>> = MediatorLiveData()
    val getSubDistrictSuccess: MediatorLiveData<List<String>>
        get() = _getSubDistrictSuccess

    private val _getSubDistrictFailure: MediatorLiveData<String> = MediatorLiveData()
    val getSubDistrictFailure: MediatorLiveData<String>
        get() = _getSubDistrictFailure

    private val _getSubDistrictLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val getSubDistrictLoading: MediatorLiveData<Unit>
        get() = _getSubDistrictLoading

    private val _getProvinceIdByZipCodeResult: MediatorLiveData<Result<String?>> =
        getProvinceIdByZipCodeUseCase.observe()

    /**
     * The success value is nullable and is forwarded as received. Observers must treat a posted
     * null as a completed lookup, not as a failure.
     */
    private val _getProvinceIdByZipCodeSuccess: MediatorLiveData<String?> = MediatorLiveData()
    val getProvinceIdByZipCodeSuccess: MediatorLiveData<String?>
        get() = _getProvinceIdByZipCodeSuccess

    private val _getProvinceIdByZipCodeFailure: MediatorLiveData<String> = MediatorLiveData()
    val getProvinceIdByZipCodeFailure: MediatorLiveData<String>
        get() = _getProvinceIdByZipCodeFailure

    private val _getProvinceIdByZipCodeLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val getProvinceIdByZipCodeLoading: MediatorLiveData<Unit>
        get() = _getProvinceIdByZipCodeLoading

    private val _getZipCodeListResult: MediatorLiveData<Result<List<String>>> =
        getZipCodeListUseCase.observe()

    private val _getZipCodeListSuccess: MediatorLiveData<List<String>> = MediatorLiveData()
    val getZipCodeListSuccess: MediatorLiveData<List<String>>
        get() = _getZipCodeListSuccess

    private val _getZipCodeListFailure: MediatorLiveData<String> = MediatorLiveData()
    val getZipCodeListFailure: MediatorLiveData<String>
        get() = _getZipCodeListFailure

    private val _getZipCodeListLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val getZipCodeListLoading: MediatorLiveData<Unit>
        get() = _getZipCodeListLoading

    init {
        // The failure text is derived in three steps: the error's message is parsed with
        // toErrorResult and its developerMessage is taken. If the message is null, parsing yields
        // null, or developerMessage is null, an empty string is posted instead. postValue may be
        // called from any thread. If two values are posted before the main thread dispatches, only
        // the later one reaches observers.
        _getAllProvinceResult.convert(
            _getAllProvinceSuccess,
            onSuccess = {
                _getAllProvinceSuccess.postValue(it)
            },
            onError = {
                _getAllProvinceFailure.postValue(
                    it.message?.toErrorResult()?.developerMessage ?: ""
                )
            },
            onLoading = { _getAllProvinceLoading.postValue(Unit) },
        )

        // Follows the same wiring as provinces, but the success payload is a plain list of zip
        // code strings.
        _getAllZipCodeResult.convert(
            _getAllZipCodeSuccess,
            onSuccess = {
                _getAllZipCodeSuccess.postValue(it)
            },
            onError = {
                _getAllZipCodeFailure.postValue(it.message?.toErrorResult()?.developerMessage ?: "")
            },
            onLoading = { _getAllZipCodeLoading.postValue(Unit) },
        )

        // District results arrive as a list of strings and follow the same success, failure and
        // loading routing.
        _getDistrictResult.convert(
            _getDistrictSuccess,
            onSuccess = {
                _getDistrictSuccess.postValue(it)
            },
            onError = {
                _getDistrictFailure.postValue(it.message?.toErrorResult()?.developerMessage ?: "")
            },
            onLoading = { _getDistrictLoading.postValue(Unit) },
        )

        _getSubDistrictResult.convert(
            _getSubDistrictSuccess,
            onSuccess = {
                _getSubDistrictSuccess.postValue(it)
            },
            onError = {
                _getSubDistrictFailure.postValue(it.message?.toErrorResult()?.developerMessage ?: "")
            },
            onLoading = { _getSubDistrictLoading.postValue(Unit) },
        )

        // A null province id from the use case passes straight into the success stream, with no
        // failure raised for it.
        _getProvinceIdByZipCodeResult.convert(
            _getProvinceIdByZipCodeSuccess,
            onSuccess = {
                _getProvinceIdByZipCodeSuccess.postValue(it)
            },
            onError = {
                _getProvinceIdByZipCodeFailure.postValue(it.message?.toErrorResult()?.developerMessage ?: "")
            },
            onLoading = { _getProvinceIdByZipCodeLoading.postValue(Unit) },
        )

        _getZipCodeListResult.convert(
            _getZipCodeListSuccess,
            onSuccess = {
                _getZipCodeListSuccess.postValue(it)
            },
            onError = {
                _getZipCodeListFailure.postValue(it.message?.toErrorResult()?.developerMessage ?: "")
            },
            onLoading = { _getZipCodeListLoading.postValue(Unit) },
        )
    }

    /**
     * The use case needs no input, so Unit is the payload. The outcome arrives only through the
     * three getAllProvince streams.
     */
    fun getAllProvince() {
        getAllProvinceUseCase.execute(Request(Unit, true))
    }

    fun getAllZipCode() {
        getAllZipCodeUseCase.execute(Request(Unit, true))
    }

    /**
     * provinceId and zipCode go into GetDistrictRequest unchanged, including nulls; nothing is
     * checked at this level.
     */
    fun getDistrict(provinceId: String?, zipCode: String?) {
        getDistrictUseCase.execute(Request(GetDistrictRequest(provinceId, zipCode), true))
    }

    /**
     * Extends the district query with the chosen district name. Every argument is passed on as is,
     * nulls included.
     */
    fun getSubDistrict(provinceId: String?, zipCode: String?, district: String?) {
        getSubDistrictUseCase.execute(Request(GetSubDistrictRequest(provinceId, zipCode, district), true))
    }

    /**
     * Unlike the other queries, the zip code itself is the Request payload rather than being
     * wrapped in a request object.
     */
    fun getProvinceIdByZipCode(zipCode: String?) {
        getProvinceIdByZipCodeUseCase.execute(Request(zipCode, true))
    }

    /**
     * The three arguments fill GetZipCodeRequest in the given order. Results go to the
     * getZipCodeList streams, not to the getAllZipCode ones.
     */
    fun queryZipCodeList(provinceId: String?, amphurName: String?, tumbolName: String?) {
        getZipCodeListUseCase.execute(Request(GetZipCodeRequest(provinceId, amphurName, tumbolName), true))
    }
}
