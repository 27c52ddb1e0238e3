/*
 * Supplies the settings screen with its PIN setting and its built menu. Each action method passes
 * a private Result LiveData to a use case. A matching init block passes that holder to the
 * library's convert together with the public MediatorLiveData the UI observes, and the lambda
 * given to convert posts the unwrapped value to that mediator. Callers observe a mediator and then
 * call the method with the same name to trigger a load.
 */
package com.cylatra.easyapp.android.ui.setting

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.setting.CreateSettingMenuUseCase
import com.cylatra.easyapp.android.domain.setting.GetPassCodeSettingUseCase
import com.cylatra.easyapp.android.ui.setting.adapter.holder.SettingItem
import com.cylatra.easyapp.android.vo.rest.menu.Menu
import com.cylatra.easyapp.android.vo.ui.setting.CreateSettingMenuRequest
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class SettingViewModel(
    private val getPassCodeSettingUseCase: GetPassCodeSettingUseCase,
    private val createSettingUseCase: CreateSettingMenuUseCase,
    private var tokenManager: TokenManager
) : ViewModel() {

    private val _getPassCodeSettingResult = MutableLiveData<Result<PassCodeSetting>>()
    private val _getPassCodeSetting = MediatorLiveData<PassCodeSetting>()
    /**
     * Shares its name with the getPassCodeSetting() function: the property is what callers
     * observe, and the function starts the load.
     */
    val getPassCodeSetting: MediatorLiveData<PassCodeSetting>
        get() = _getPassCodeSetting

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * the two holders it uses.
     */
    init {
        _getPassCodeSettingResult.convert(_getPassCodeSetting, { passCode ->
            _getPassCodeSetting.postValue(passCode)
        })
    }

    fun getPassCodeSetting() {
        // There is no input, so parameters is Unit; the result is delivered only through the
        // private holder.
        getPassCodeSettingUseCase(
            parameters = Unit,
            result = _getPassCodeSettingResult
        )
    }

    private val _createSettingMenuResult = MutableLiveData<Result<ArrayList<SettingItem.Base>>>()
    private val _createSettingMenu = MediatorLiveData<ArrayList<SettingItem.Base>>()
    val createSettingMenu: MediatorLiveData<ArrayList<SettingItem.Base>>
        get() = _createSettingMenu

    init {
        _createSettingMenuResult.convert(_createSettingMenu, {
            _createSettingMenu.postValue(it)
        })
    }

    fun createSettingMenu(
        userRole: String, userPosition: String,
        pinSettingWording: String,
        appVersionWording: String,
        appVersionNumber: String,
        logoutWording: String,
        settingMenuList: List<Menu>
    ) {
        // Arguments are passed by position, so they must follow the parameter order of
        // CreateSettingMenuRequest's constructor.
        createSettingUseCase(
            CreateSettingMenuRequest(
                userRole, userPosition, pinSettingWording,
                appVersionWording, appVersionNumber, logoutWording, settingMenuList
            ),
            _createSettingMenuResult
        )
    }

    /**
     * Delegates to TokenManager; it does not touch either LiveData.
     */
    fun clearToken() {
        tokenManager.clearUserToken()
    }
}
