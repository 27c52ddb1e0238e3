/*
 * Exposes a build-configuration screen's endpoint settings to the UI as LiveData, using injected
 * use cases for the work. Each public trigger method hands a use case its input and a private
 * Result LiveData to write into. The init block links every Result holder to a MediatorLiveData,
 * so successful data travels from the use case through the Result holder and the mediator to the
 * public read-only property the view observes. A view therefore calls a trigger and reads the
 * answer from the matching success property, not from a return value.
 */
package com.cylatra.easyapp.android.ui.buildconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.domain.buildconfig.CreateMainEndpointConfigUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetCardOcrEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetDataPrivacyEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetMainEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetPiOfflineEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetCardOcrEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetDataPrivacyEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetMainEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetPiOfflineEndpointUseCase
import com.cylatra.easyapp.android.ui.buildconfig.adapter.BuildConfigItem
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result
import java.util.ArrayList

/**
 * Takes nine use cases: one that builds the main endpoint item list, and a get and set pair for
 * each of four endpoint kinds.
 */
class BuildConfigViewModel(
    private val createMainEndpointConfigUseCase: CreateMainEndpointConfigUseCase,
    private val getMainEndpointUseCase: GetMainEndpointUseCase,
    private val setMainEndpointUseCase: SetMainEndpointUseCase,
    private val getCardOcrEndpointUseCase: GetCardOcrEndpointUseCase,
    private val setCardOcrEndpointUseCase: SetCardOcrEndpointUseCase,
    private val getDataPrivacyEndpointUseCase: GetDataPrivacyEndpointUseCase,
    private val setDataPrivacyEndpointUseCase: SetDataPrivacyEndpointUseCase,
    private val getPiOfflineEndpointUseCase: GetPiOfflineEndpointUseCase,
    private val setPiOfflineEndpointUseCase: SetPiOfflineEndpointUseCase
) : ViewModel() {


    /**
     * Filled only by the use case in getMainEndpointConfigItemList; it is private so no outside
     * code can inject a Result into the chain.
     */
    private val _createMainEndpointConfigItemResult =
        MutableLiveData<Result<ArrayList<BuildConfigItem>>>()
    /**
     * Holds only the unwrapped list taken from a Result; it is mutable here but is published
     * through the LiveData-typed getter below.
     */
    private val _createMainEndpointConfigItemSuccess =
        MediatorLiveData<ArrayList<BuildConfigItem>>()
    /**
     * Typed as plain LiveData so observers can read the list but cannot post to it.
     */
    val createMainEndpointConfigItemSuccess: LiveData<ArrayList<BuildConfigItem>>
        get() = _createMainEndpointConfigItemSuccess

    /**
     * The same three-field pattern repeats for each endpoint operation: a private Result holder, a
     * private mediator for the unwrapped value, and a public read-only view of that mediator.
     */
    private val _getMainEndpointResult = MutableLiveData<Result<String>>()
    private val _getMainEndpointSuccess =
        MediatorLiveData<String>()
    val getMainEndpointSuccess: LiveData<String>
        get() = _getMainEndpointSuccess

    /**
     * The set operation also reports a String, so observers of setMainEndpointSuccess receive a
     * value back, and the use case decides its content.
     */
    private val _setMainEndpointResult = MutableLiveData<Result<String>>()
    private val _setMainEndpointSuccess =
        MediatorLiveData<String>()
    val setMainEndpointSuccess: LiveData<String>
        get() = _setMainEndpointSuccess

    private val _getCardOcrEndpointResult = MutableLiveData<Result<String>>()
    private val _getCardOcrEndpointSuccess =
        MediatorLiveData<String>()
    val getCardOcrEndpointSuccess: LiveData<String>
        get() = _getCardOcrEndpointSuccess

    private val _setCardOcrEndpointResult = MutableLiveData<Result<String>>()
    private val _setCardOcrEndpointSuccess =
        MediatorLiveData<String>()
    val setCardOcrEndpointSuccess: LiveData<String>
        get() = _setCardOcrEndpointSuccess

    private val _getDataPrivacyEndpointResult = MutableLiveData<Result<String>>()
    private val _getDataPrivacyEndpointSuccess =
        MediatorLiveData<String>()
    val getDataPrivacyEndpointSuccess: LiveData<String>
        get() = _getDataPrivacyEndpointSuccess

    private val _setDataPrivacyEndpointResult = MutableLiveData<Result<String>>()
    private val _setDataPrivacyEndpointSuccess =
        MediatorLiveData<String>()
    val setDataPrivacyEndpointSuccess: LiveData<String>
        get() = _setDataPrivacyEndpointSuccess

    private val _getPiOfflineEndpointResult = MutableLiveData<Result<String>>()
    private val _getPiOfflineEndpointSuccess =
        MediatorLiveData<String>()
    val getPiOfflineEndpointSuccess: LiveData<String>
        get() = _getPiOfflineEndpointSuccess

    private val _setPiOfflineEndpointResult = MutableLiveData<Result<String>>()
    private val _setPiOfflineEndpointSuccess =
        MediatorLiveData<String>()
    val setPiOfflineEndpointSuccess: LiveData<String>
        get() = _setPiOfflineEndpointSuccess

    /**
     * Returns nothing; the built list reaches callers only through
     * createMainEndpointConfigItemSuccess once the use case writes a Result.
     */
    fun getMainEndpointConfigItemList() {
        createMainEndpointConfigUseCase.invoke(Unit, _createMainEndpointConfigItemResult)
    }

    fun getMainEndpoint() {
        getMainEndpointUseCase.invoke(Unit, _getMainEndpointResult)
    }

    /**
     * The given string is passed to the use case unchanged as its parameter, with no checks in
     * this class.
     */
    fun setMainEndPoint(endpoint: String) {
        setMainEndpointUseCase.invoke(endpoint, _setMainEndpointResult)
    }

    /**
     * Each getter passes Unit because the read needs no input; only the set methods forward a
     * caller value.
     */
    fun getCardOcrEndpoint() {
        getCardOcrEndpointUseCase.invoke(Unit, _getCardOcrEndpointResult)
    }

    fun setCardOcrEndPoint(endpointType: String) {
        setCardOcrEndpointUseCase.invoke(endpointType, _setCardOcrEndpointResult)
    }

    fun getDataPrivacyEndpoint() {
        getDataPrivacyEndpointUseCase.invoke(Unit, _getDataPrivacyEndpointResult)
    }

    fun setDataPrivacyEndPoint(endpointType: String) {
        setDataPrivacyEndpointUseCase.invoke(endpointType,_setDataPrivacyEndpointResult)
    }

    fun getPiOfflineEndpoint() {
        getPiOfflineEndpointUseCase.invoke(Unit, _getPiOfflineEndpointResult)
    }

    fun setPiOfflineEndPoint(endpointType: String) {
        setPiOfflineEndpointUseCase.invoke(endpointType,_setPiOfflineEndpointResult)
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block has to
     * stay after every field above, or it would reach fields that are not yet set.
     */
    init {
        // Forward the data of each successful result to its success LiveData
        _createMainEndpointConfigItemResult.convert(_createMainEndpointConfigItemSuccess, {
            // postValue hands the value to the main thread later, so if several values are posted
            // before that thread runs, observers receive only the last one.
            _createMainEndpointConfigItemSuccess.postValue(it)
        })

        _getMainEndpointResult.convert(_getMainEndpointSuccess, {
            _getMainEndpointSuccess.postValue(it)
        })

        _setMainEndpointResult.convert(_setMainEndpointSuccess, {
            _setMainEndpointSuccess.postValue(it)
        })

        _getCardOcrEndpointResult.convert(_getCardOcrEndpointSuccess, {
            _getCardOcrEndpointSuccess.postValue(it)
        })

        _setCardOcrEndpointResult.convert(_setCardOcrEndpointSuccess, {
            _setCardOcrEndpointSuccess.postValue(it)
        })

        _getDataPrivacyEndpointResult.convert(_getDataPrivacyEndpointSuccess, {
            _getDataPrivacyEndpointSuccess.postValue(it)
        })

        _setDataPrivacyEndpointResult.convert(_setDataPrivacyEndpointSuccess, {
            _setDataPrivacyEndpointSuccess.postValue(it)
        })

        _getPiOfflineEndpointResult.convert(_getPiOfflineEndpointSuccess, {
            _getPiOfflineEndpointSuccess.postValue(it)
        })

        // Each link posts into its own mediator only, so a result from one endpoint never shows up
        // on another endpoint's success LiveData.
        _setPiOfflineEndpointResult.convert(_setPiOfflineEndpointSuccess, {
            _setPiOfflineEndpointSuccess.postValue(it)
        })
    }

}
