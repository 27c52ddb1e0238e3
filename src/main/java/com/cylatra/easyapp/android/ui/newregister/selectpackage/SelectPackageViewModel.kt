/*
 * Starts five use cases on request and splits each use case's observed result stream into three
 * LiveData streams (success value, failure text, loading signal) that a screen can observe. Every
 * result stream is taken from its use case's observe() when the fields are set up and wired in
 * init, so the trigger methods below only need to call execute and never touch the LiveData
 * themselves. The only shared state is each use case instance: the one that is observed is the
 * same one that is later executed. Failures all become a plain String, and loading signals carry
 * only Unit.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.domain.newregister.GetConfigMCUseCase
import com.cylatra.easyapp.android.domain.newregister.GetCurrentDateUseCase
import com.cylatra.easyapp.android.domain.newregister.GetMainPackageUseCase
import com.cylatra.easyapp.android.domain.newregister.GetMinimumPackageUseCase
import com.cylatra.easyapp.android.domain.newregister.GetPackageTermConditionUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCRequest
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCResponseConfigItemData
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetMainPackageRequest
import com.cylatra.easyapp.android.vo.rest.selectpackage.MainPackage
import com.cylatra.easyapp.android.vo.ui.selectpackage.MinimumPackageResult
import com.cylatra.easyapp.android.vo.ui.selectpackage.PackageTermCondition
import com.cylatra.library.boilerx.domain.core.convert

class SelectPackageViewModel(
    private val getMinimumPackageUseCase: GetMinimumPackageUseCase,
    private val getMainPackageUseCase: GetMainPackageUseCase,
    private val getConfigMCUseCase: GetConfigMCUseCase,
    private val getCurrentDateUseCase: GetCurrentDateUseCase,
    private val getPackageTermConditionUseCase: GetPackageTermConditionUseCase
) : ViewModel() {

    /**
     * The stream comes from the same use case instance that getMinimumPackage executes, so results
     * of that call arrive here; the three mediators below hold its split outcomes. Each later
     * block repeats this pattern for one use case.
     */
    private val _getMinimumPackageResult = getMinimumPackageUseCase.observe()
    private val _getMinimumPackageSuccess: MediatorLiveData<MinimumPackageResult?> =
        MediatorLiveData()
    private val _getMinimumPackageFailure: MediatorLiveData<String> = MediatorLiveData()
    private val _getMinimumPackageLoading: MediatorLiveData<Unit> = MediatorLiveData()

    /**
     * Fed by getMainPackage through the shared getMainPackageUseCase instance.
     */
    private val _getMainPackageResult = getMainPackageUseCase.observe()
    private val _getMainPackageSuccess: MediatorLiveData<List<MainPackage>?> = MediatorLiveData()
    private val _getMainPackageFailure: MediatorLiveData<String> = MediatorLiveData()
    private val _getMainPackageLoading: MediatorLiveData<Unit> = MediatorLiveData()

    /**
     * Fed by getPackageTermCondition; its success value may be null, as the nullable type allows.
     */
    private val _getPackageTermConditionResult = getPackageTermConditionUseCase.observe()
    private val _getPackageTermConditionSuccess: MediatorLiveData<PackageTermCondition?> =
        MediatorLiveData()
    private val _getPackageTermConditionFailure: MediatorLiveData<String> = MediatorLiveData()
    private val _getPackageTermConditionLoading: MediatorLiveData<Unit> = MediatorLiveData()

    /**
     * Fed by getConfigMCPackage, whose request is fixed, so every run queries the same config.
     */
    private val _getConfigMCResult = getConfigMCUseCase.observe()
    private val _getConfigMCSuccess: MediatorLiveData<List<ConfigMCResponseConfigItemData>?> =
        MediatorLiveData()
    private val _getConfigMCFailure: MediatorLiveData<String> = MediatorLiveData()
    private val _getConfigMCLoading: MediatorLiveData<Unit> = MediatorLiveData()

    /**
     * Fed by getCurrentDate; the success value arrives as a nullable String.
     */
    private val _getCurrentDateResult = getCurrentDateUseCase.observe()
    private val _getCurrentDateSuccess: MediatorLiveData<String?> = MediatorLiveData()
    private val _getCurrentDateFailure: MediatorLiveData<String> = MediatorLiveData()
    private val _getCurrentDateLoading: MediatorLiveData<Unit> = MediatorLiveData()

    /**
     * Each public getter returns the backing mediator itself rather than a copy, so observers
     * attach to the same objects that init posts into.
     */
    val getMinimumPackageSuccess: MediatorLiveData<MinimumPackageResult?>
        get() = _getMinimumPackageSuccess

    val getMinimumPackageFailure: MediatorLiveData<String>
        get() = _getMinimumPackageFailure

    val getMinimumPackageLoading: MediatorLiveData<Unit>
        get() = _getMinimumPackageLoading

    val getMainPackageSuccess: MediatorLiveData<List<MainPackage>?>
        get() = _getMainPackageSuccess

    val getMainPackageFailure: MediatorLiveData<String>
        get() = _getMainPackageFailure

    val getMainPackageLoading: MediatorLiveData<Unit>
        get() = _getMainPackageLoading

    val getPackageTermConditionSuccess: MediatorLiveData<PackageTermCondition?>
        get() = _getPackageTermConditionSuccess

    val getPackageTermConditionFailure: MediatorLiveData<String>
        get() = _getPackageTermConditionFailure

    val getPackageTermConditionLoading: MediatorLiveData<Unit>
        get() = _getPackageTermConditionLoading

    val getConfigMCSuccess: MediatorLiveData<List<ConfigMCResponseConfigItemData>?>
        get() = _getConfigMCSuccess

    val getConfigMCFailure: MediatorLiveData<String>
        get() = _getConfigMCFailure

    val getConfigMCLoading: MediatorLiveData<Unit>
        get() = _getConfigMCLoading

    val getCurrentDateSuccess: MediatorLiveData<String?>
        get() = _getCurrentDateSuccess

    val getCurrentDateFailure: MediatorLiveData<String>
        get() = _getCurrentDateFailure

    val getCurrentDateLoading: MediatorLiveData<Unit>
        get() = _getCurrentDateLoading

    /**
     * Wiring happens once, at construction, so every later execute call already has a route from
     * its use case's stream to the public mediators.
     */
    init {
        // The success mediator is passed to convert and is also the target of the first lambda. In
        // the second lambda, a null message or a null from toErrorResult makes the chain null, and
        // orEmpty then posts "". Failure observers therefore always get a non-null String.
        // postValue hands values to the main thread, so if two posts happen before delivery, only
        // the last one reaches observers.
        _getMinimumPackageResult.convert(
            _getMinimumPackageSuccess,
            { _getMinimumPackageSuccess.postValue(it) },
            { _getMinimumPackageFailure.postValue(it.message?.toErrorResult()?.resultDescription.orEmpty()) },
            { _getMinimumPackageLoading.postValue(Unit) }
        )

        // Same routing as above, except that the success value is a nullable list of MainPackage.
        _getMainPackageResult.convert(
            _getMainPackageSuccess,
            { _getMainPackageSuccess.postValue(it) },
            { _getMainPackageFailure.postValue(it.message?.toErrorResult()?.resultDescription.orEmpty()) },
            { _getMainPackageLoading.postValue(Unit) }
        )

        _getPackageTermConditionResult.convert(
            _getPackageTermConditionSuccess,
            { _getPackageTermConditionSuccess.postValue(it) },
            { _getPackageTermConditionFailure.postValue(it.message?.toErrorResult()?.resultDescription.orEmpty()) },
            { _getPackageTermConditionLoading.postValue(Unit) }
        )

        _getConfigMCResult.convert(
            _getConfigMCSuccess,
            { _getConfigMCSuccess.postValue(it) },
            { _getConfigMCFailure.postValue(it.message?.toErrorResult()?.resultDescription.orEmpty()) },
            { _getConfigMCLoading.postValue(Unit) }
        )

        // The loading lambda here, as in every block, posts Unit, so an observer can react only to
        // the emission itself and gets no progress detail.
        _getCurrentDateResult.convert(
            _getCurrentDateSuccess,
            { _getCurrentDateSuccess.postValue(it) },
            { _getCurrentDateFailure.postValue(it.message?.toErrorResult()?.resultDescription.orEmpty()) },
            { _getCurrentDateLoading.postValue(Unit) }
        )
    }

    /**
     * mobileNumber is passed on unchanged, including null, as the request payload.
     */
    fun getMinimumPackage(mobileNumber: String?) {
        getMinimumPackageUseCase.execute(Request(mobileNumber, true))
    }

    /**
     * No caller input: operation "query" and nameconfig "coditionUZeed" are fixed, so repeated
     * calls send identical requests.
     */
    fun getConfigMCPackage() {
        getConfigMCUseCase.execute(
            Request(
                ConfigMCRequest(
                    operation = "query",
                    nameconfig = "coditionUZeed"
                ),
                true
            )
        )
    }

    fun getCurrentDate() {
        // The payload is an empty string because this request needs no caller input.
        getCurrentDateUseCase.execute(Request("", true))
    }

    /**
     * Builds the request from four caller values plus fixed constants.
     */
    fun getMainPackage(
        minPrice: String?,
        hasBillingNetExtreme: Boolean,
        hasBillingConvergent: Boolean,
        locationCode: String?
    ) {
        // A null minPrice becomes "0". For example, getMainPackage(null, true, false, "A1") sends
        // chargeamt "0" with hasBillingNetExtreme true, hasBillingConvergent false and
        // locationCode "A1". locationCode stays null if given null, and every other field is
        // constant on every call.
        getMainPackageUseCase.execute(
            Request(
                GetMainPackageRequest(
                    chargeamt = minPrice ?: "0",
                    hasBillingConvergent = hasBillingConvergent,
                    hasBillingNetExtreme = hasBillingNetExtreme,
                    orderFlowName = "New Registration",
                    performerCode = "IRB",
                    targetSystem = "New Registration",
                    useDeviceJson = false,
                    locationCode = locationCode,
                    appFlow = "EasyApp"
                ),
                true
            )
        )
    }

    /**
     * conditionCode is passed through as-is, and the result arrives on the getPackageTermCondition
     * mediators.
     */
    fun getPackageTermCondition(conditionCode: String?) {
        getPackageTermConditionUseCase.execute(Request(conditionCode, true))
    }
}
