/*
 * Drives a passcode change screen. It reads and updates the passcode setting as the menu screen
 * does, and it also stores, reads and verifies a pin. Every action forwards its argument and a
 * private Result holder to a use case. The init block links each of the six holders through
 * convert to a public MediatorLiveData, whose lambda posts the unwrapped value. The six pairs are
 * independent and nothing here orders the calls, so any required order, such as verifying before
 * storing, must come from a caller that observes the results.
 */
package com.cylatra.easyapp.android.ui.setting.passcode.change

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.domain.setting.GetPassCodeSettingUseCase
import com.cylatra.easyapp.android.domain.setting.GetPinCodeUseCase
import com.cylatra.easyapp.android.domain.setting.SetPinCodeUseCase
import com.cylatra.easyapp.android.domain.setting.SetPinEnableUseCase
import com.cylatra.easyapp.android.domain.setting.SetTouchIdUseCase
import com.cylatra.easyapp.android.domain.setting.VerifyPinCodeUseCase
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class ChangePassCodeViewModel(
    private val getPassCodeSettingUseCase: GetPassCodeSettingUseCase,
    private val setPassPinEnableUseCase: SetPinEnableUseCase,
    private val setPassCodeTouchIdUseCase: SetTouchIdUseCase,
    private val setPinCodeUseCase: SetPinCodeUseCase,
    private val getPinCodeUseCase: GetPinCodeUseCase,
    private val verifyPinCodeUseCase: VerifyPinCodeUseCase

) : ViewModel() {
    //PassCode Setting
    private val _getPassCodeSettingResult =
        MutableLiveData<Result<PassCodeSetting>>()
    /**
     * This mediator is fed only through the convert link made in init, not written to anywhere
     * else.
     */
    private val _getPassCodeSetting = MediatorLiveData<PassCodeSetting>()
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

    //PassCode Set PinCode
    private val _setPinCodeResult =
        MutableLiveData<Result<Boolean>>()
    private val _setPinCode = MediatorLiveData<Boolean>()
    val setPinCode: MediatorLiveData<Boolean> get() = _setPinCode

    //PassCode Get PinCode
    private val _getPinCodeResult =
        MutableLiveData<Result<String>>()
    /**
     * The pin travels as a String through observable state, so every observer of getPinCode
     * receives its value.
     */
    private val _getPinCode = MediatorLiveData<String>()
    val getPinCode: MediatorLiveData<String> get() = _getPinCode

    //Verify PinCode
    private val _verifyPinCodeResult =
        MutableLiveData<Result<Boolean>>()
    private val _verifyPinCode = MediatorLiveData<Boolean>()
    val verifyPinCode: MediatorLiveData<Boolean> get() = _verifyPinCode

    /**
     * All six links are made here before any method can be called, so no use case writes to an
     * unlinked holder.
     */
    init {

        //PassCode Setting
        _getPassCodeSettingResult.convert(_getPassCodeSetting, {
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
        _setPinCodeResult.convert(_setPinCode, {
            // Posting means a caller on the main thread does not see the value right after
            // setPinCode returns; it arrives later through an observer.
            _setPinCode.postValue(it)
        })
        _getPinCodeResult.convert(_getPinCode, {
            _getPinCode.postValue(it)
        })
        _verifyPinCodeResult.convert(_verifyPinCode, {
            // When two verifications complete before the main thread runs, only the second posted
            // Boolean is delivered.
            _verifyPinCode.postValue(it)
        })
    }

    /**
     * The call form resolves to this method and the bare name to the LiveData property of the same
     * name. Unit signals that no input is needed.
     */
    fun getPassCodeSetting() {
        getPassCodeSettingUseCase.invoke(Unit, _getPassCodeSettingResult)
    }

    /**
     * The use case reports the updated PassCodeSetting through setPassCodePinEnable, not a success
     * flag.
     */
    fun setPinEnable(isEnable: Boolean) {
        setPassPinEnableUseCase.invoke(isEnable, _setPassCodePinEnableResult)
    }

    fun setTouchIdEnable(isEnable: Boolean){
        setPassCodeTouchIdUseCase.invoke(isEnable, _setPassCodeTouchIdEnableResult)
    }

    fun getTouchIdEnable(isEnable: Boolean){
        setPassCodeTouchIdUseCase.invoke(isEnable, _setPassCodeTouchIdEnableResult)
    }

    /**
     * No length or content check happens here. The string goes to SetPinCodeUseCase exactly as
     * given, including an empty one, and the outcome arrives as a Boolean on setPinCode.
     */
    fun setPinCode(pin: String){
        setPinCodeUseCase.invoke(pin, _setPinCodeResult)
    }

    /**
     * Unit input; the stored pin comes back as a String through the _getPinCodeResult link.
     */
    fun getPinCode(){
        getPinCodeUseCase.invoke(Unit, _getPinCodeResult)
    }

    /**
     * The comparison happens inside VerifyPinCodeUseCase, and its Boolean verdict arrives on
     * verifyPinCode.
     */
    fun verifyPin(pin: String){
        verifyPinCodeUseCase.invoke(pin, _verifyPinCodeResult)
    }
}
