/*
 * Exposes passcode settings, PIN verification and login-method clearing to the UI by running use
 * cases that write into private result LiveData. Each trigger method passes its argument and a
 * result holder to one use case's invoke, and the init block links each holder to a
 * MediatorLiveData through convert, whose callback posts the unwrapped value. Views observe the
 * read-only getters and get values only after calling the matching trigger method. Login-method
 * clearing exposes no output, and clearing the token calls TokenManager directly.
 */
package com.cylatra.easyapp.android.ui.passcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.login.ClearLogInMethodUseCase
import com.cylatra.easyapp.android.domain.setting.ClearPinCodeUseCase
import com.cylatra.easyapp.android.domain.setting.GetPassCodeSettingUseCase
import com.cylatra.easyapp.android.domain.setting.SetPinEnableUseCase
import com.cylatra.easyapp.android.domain.setting.SetTouchIdUseCase
import com.cylatra.easyapp.android.domain.setting.VerifyPinCodeUseCase
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class VerifyPassCodeViewModel(private val getPassCodeSettingUseCase: GetPassCodeSettingUseCase,
                              private val setPassPinEnableUseCase: SetPinEnableUseCase,
                              private val setPassCodeTouchIdUseCase: SetTouchIdUseCase,
                              private val clearPinCodeUseCase: ClearPinCodeUseCase,
                              private val verifyPinCodeUseCase: VerifyPinCodeUseCase,
                              private val clearLogInMethodUseCase: ClearLogInMethodUseCase,
                              private val tokenManager: TokenManager)
    : ViewModel() {

    /**
     * The same pattern repeats for each operation: the use case fills the private Result holder,
     * and convert forwards unwrapped values into the mediator that the public getter exposes as
     * read-only LiveData.
     */
    private val _getPassCodeSettingResult = MutableLiveData<Result<PassCodeSetting>>()
    private val _getPassCodeSetting = MediatorLiveData<PassCodeSetting>()
    val getPassCodeSetting: LiveData<PassCodeSetting> get() = _getPassCodeSetting

    private val _setPassCodePinEnableResult = MutableLiveData<Result<PassCodeSetting>>()
    private val _setPassCodePinEnable = MediatorLiveData<PassCodeSetting>()
    val setPassCodePinEnable: LiveData<PassCodeSetting> get() = _setPassCodePinEnable

    private val _setPassCodeTouchIdEnableResult = MutableLiveData<Result<PassCodeSetting>>()
    private val _setPassCodeTouchIdEnable = MediatorLiveData<PassCodeSetting>()
    val setPassCodeTouchIdEnable: LiveData<PassCodeSetting> get() = _setPassCodeTouchIdEnable

    private val _clearPinCodeResult = MutableLiveData<Result<Boolean>>()
    private val _clearPinCode = MediatorLiveData<Boolean>()
    val clearPinCode: LiveData<Boolean> get() = _clearPinCode

    private val _verifyPinCodeResult = MutableLiveData<Result<Boolean>>()
    private val _verifyPinCode = MediatorLiveData<Boolean>()
    val verifyPinCode: LiveData<Boolean> get() = _verifyPinCode

    /**
     * Has no mediator or public getter, so the outcome of clearLogInMethod is written but never
     * surfaced to observers of this view model.
     */
    private val _clearLogInMethodResult = MutableLiveData<Result<Unit>>()

    /**
     * The links must exist before any trigger method runs, which init ensures. postValue may be
     * called from any thread, and several posts made before the main thread runs deliver only the
     * last value.
     */
    init {
        _getPassCodeSettingResult.convert(_getPassCodeSetting, {
            _getPassCodeSetting.postValue(it)
        })

        _setPassCodePinEnableResult.convert(_setPassCodePinEnable, {
            _setPassCodePinEnable.postValue(it)
        })

        _setPassCodeTouchIdEnableResult.convert(_setPassCodeTouchIdEnable, {
            _setPassCodeTouchIdEnable.postValue(it)
        })

        _clearPinCodeResult.convert(_clearPinCode, {
            _clearPinCode.postValue(it)
        })

        _verifyPinCodeResult.convert(_verifyPinCode, {
            _verifyPinCode.postValue(it)
        })

    }

    /**
     * Triggers take Unit when the use case needs no input, and results come back through the
     * result LiveData rather than as a return value.
     */
    fun getPassCodeSetting(){
        getPassCodeSettingUseCase.invoke(Unit, _getPassCodeSettingResult)
    }

    fun setPinEnable(isEnable : Boolean) {
        setPassPinEnableUseCase.invoke(isEnable, _setPassCodePinEnableResult)
    }

    fun setTouchIdEnable(isEnable : Boolean) {
        setPassCodeTouchIdUseCase.invoke(isEnable, _setPassCodeTouchIdEnableResult)
    }

    fun clearPinCode() {
        clearPinCodeUseCase.invoke(Unit, _clearPinCodeResult)
    }

    /**
     * The pin string is passed on unchanged, and the verdict appears on verifyPinCode as a
     * Boolean.
     */
    fun verifyPin(pin : String) {
        verifyPinCodeUseCase.invoke(pin, _verifyPinCodeResult)
    }

    fun clearLogInMethod() {
        clearLogInMethodUseCase.invoke(Unit, _clearLogInMethodResult)
    }

    /**
     * Acts only on TokenManager's user token, skipping the use-case layer, and gives observers no
     * signal that it ran.
     */
    fun clearBypassToken(){
        tokenManager.clearUserToken()
    }

}
