/*
 * Connects a passcode settings screen to four use cases and a token manager. Each action method
 * passes its input and a private MutableLiveData of Result to a use case, which writes the outcome
 * there. The init block links each result holder through convert to a public MediatorLiveData,
 * whose lambda posts the delivered value for the screen to observe. This wiring is done in init,
 * so every holder is linked before any action method can run. clearBypassToken calls TokenManager
 * directly and produces no observable value.
 */
package com.cylatra.easyapp.android.ui.setting.passcode

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.setting.ClearPinCodeUseCase
import com.cylatra.easyapp.android.domain.setting.GetPassCodeSettingUseCase
import com.cylatra.easyapp.android.domain.setting.SetPinEnableUseCase
import com.cylatra.easyapp.android.domain.setting.SetTouchIdUseCase
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class PassCodeMenuViewModel(
    private val getPassCodeSettingUseCase: GetPassCodeSettingUseCase,
    private val setPassPinEnableUseCase: SetPinEnableUseCase,
    private val setPassCodeTouchIdUseCase: SetTouchIdUseCase,
    private val clearPinCodeUseCase: ClearPinCodeUseCase,
    private val tokenManager: TokenManager

) : ViewModel() {
    //PassCode Setting
    private val _getPassCodeSettingResult =
        MutableLiveData<Result<PassCodeSetting>>()
    private val _getPassCodeSetting = MediatorLiveData<PassCodeSetting>()
    /**
     * The getter returns the same mediator each time, so every observer shares one stream of
     * values.
     */
    val getPassCodeSetting: MediatorLiveData<PassCodeSetting> get() = _getPassCodeSetting

    //PassCode Pin Enable
    private val _setPassCodePinEnableResult =
        MutableLiveData<Result<PassCodeSetting>>()
    private val _setPassCodePinEnable = MediatorLiveData<PassCodeSetting>()
    val setPassCodePinEnable: MediatorLiveData<PassCodeSetting> get() = _setPassCodePinEnable

    //PassCode Touch id Enable
    private val _setPassCodeTouchIdEnableResult =
        MutableLiveData<Result<PassCodeSetting>>()
    private val _setPassCodeTouchIdEnable = MediatorLiveData<PassCodeSetting>()
    val setPassCodeTouchIdEnable: MediatorLiveData<PassCodeSetting> get() = _setPassCodeTouchIdEnable

    //PassCode Clear PinCode
    private val _clearPinCodeResult =
        MutableLiveData<Result<Boolean>>()
    private val _clearPinCode = MediatorLiveData<Boolean>()
    val clearPinCode: MediatorLiveData<Boolean> get() = _clearPinCode

    init {

        //PassCode Setting
        _getPassCodeSettingResult.convert(_getPassCodeSetting, {
            // postValue lets this lambda run off the main thread. If several values are posted
            // before the main thread handles them, only the last one reaches observers.
            _getPassCodeSetting.postValue(it)
        })
        //PassCode Pin Enable
        _setPassCodePinEnableResult.convert(_setPassCodePinEnable, {
            _setPassCodePinEnable.postValue(it)
        })
        //PassCode Touch id Enable
        _setPassCodeTouchIdEnableResult.convert(_setPassCodeTouchIdEnable, {
            _setPassCodeTouchIdEnable.postValue(it)
        })
        _clearPinCodeResult.convert(_clearPinCode, {
            _clearPinCode.postValue(it)
        })
    }

    /**
     * Kotlin resolves this call form to the method and the bare name to the property of the same
     * name. Unit is passed because this use case takes no input.
     */
    fun getPassCodeSetting() {
        getPassCodeSettingUseCase.invoke(Unit, _getPassCodeSettingResult)
    }

    /**
     * The result is a whole PassCodeSetting rather than a flag, so observers receive the setting
     * as the use case reports it after the change.
     */
    fun setPinEnable(isEnable: Boolean) {
        setPassPinEnableUseCase.invoke(isEnable, _setPassCodePinEnableResult)
    }

    fun setTouchIdEnable(isEnable: Boolean){
        setPassCodeTouchIdUseCase.invoke(isEnable, _setPassCodeTouchIdEnableResult)
    }

    /**
     * Reports a Boolean, unlike the setting-valued updates above.
     */
    fun clearPinCode(){
        clearPinCodeUseCase.invoke(Unit, _clearPinCodeResult)
    }

    /**
     * Runs synchronously outside the LiveData flow, so callers get no result to observe.
     */
    fun clearBypassToken() { tokenManager.clearBypassToken() }
}
