/*
 * Drives the login screen: public methods start use cases, and the init block splits each result
 * into success, failure and loading streams that the UI observes. A password login or an offline
 * login that succeeds goes straight on to an access-token request, using the basic token and user
 * name it returned. The token is saved in TokenManager before it is published. The
 * term-and-condition outcome then reads the username of that published token to choose between
 * needAcceptTermCondition and loggedIn. Some use cases report through the LiveData returned by
 * their own observe(), captured once at construction; others are invoked with a private
 * MutableLiveData that this class owns and passes in on each call.
 */
package com.cylatra.easyapp.android.ui.login

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaredrummler.android.device.DeviceName
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.auth.GetAccessTokenUseCase
import com.cylatra.easyapp.android.domain.auth.LogInPiOfflineUseCase
import com.cylatra.easyapp.android.domain.auth.LogInUseCase
import com.cylatra.easyapp.android.domain.forgotpassword.GetForgotPasswordUrlUseCase
import com.cylatra.easyapp.android.domain.location.SaveLocationUseCase
import com.cylatra.easyapp.android.domain.login.AddLoggedInUsernameUseCase
import com.cylatra.easyapp.android.domain.login.CheckLogInMethodUseCase
import com.cylatra.easyapp.android.domain.login.ClearRememberCredentialUseCase
import com.cylatra.easyapp.android.domain.login.GetRememberCredentialUseCase
import com.cylatra.easyapp.android.domain.login.HasUserLoggedInBeforeUseCase
import com.cylatra.easyapp.android.domain.login.IsLocationPermissionPermanentDeniedUseCase
import com.cylatra.easyapp.android.domain.login.IsRequestLocationPermissionFirstTimeUseCase
import com.cylatra.easyapp.android.domain.login.SaveIsLocationPermissionPermanentDeniedUseCase
import com.cylatra.easyapp.android.domain.login.SaveRememberCredentialUseCase
import com.cylatra.easyapp.android.domain.login.SaveRequestLocationPermissionFirstTimeUseCase
import com.cylatra.easyapp.android.domain.login.ValidateUsernamePasswordUseCase
import com.cylatra.easyapp.android.domain.pioffline.GetPiOfflineCredentialUseCase
import com.cylatra.easyapp.android.domain.termcondition.CheckTermConditionUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager
import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenRequest
import com.cylatra.easyapp.android.vo.rest.auth.AuthRequest
import com.cylatra.easyapp.android.vo.rest.location.SaveLatLngRequest
import com.cylatra.easyapp.android.vo.rest.termcondition.CheckTermConditionRequest
import com.cylatra.easyapp.android.vo.ui.auth.AccessToken
import com.cylatra.easyapp.android.vo.ui.auth.LogInResult
import com.cylatra.easyapp.android.vo.ui.auth.RememberCredential
import com.cylatra.easyapp.android.vo.ui.auth.UserCredential
import com.cylatra.easyapp.android.vo.ui.auth.ValidUsernamePassword
import com.cylatra.easyapp.android.vo.ui.core.Event
import com.cylatra.easyapp.android.vo.ui.core.EventHolder
import com.cylatra.easyapp.android.vo.ui.core.MissingInputField
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * Context is used only to look up the default login error string that goes into every failure
 * message built in init.
 */
class LoginViewModel(
    private var logInUseCase: LogInUseCase,
    private var logInPiOfflineUseCase: LogInPiOfflineUseCase,
    private var getAccessTokenUseCase: GetAccessTokenUseCase,
    private var getRememberCredentialUseCase: GetRememberCredentialUseCase,
    private var getPiOfflineCredentialUseCase: GetPiOfflineCredentialUseCase,
    private var saveRememberCredentialUseCase: SaveRememberCredentialUseCase,
    private var clearRememberCredentialUseCase: ClearRememberCredentialUseCase,
    private var checkTermConditionUseCase: CheckTermConditionUseCase,
    private var checkLogInMethodUseCase: CheckLogInMethodUseCase,
    private var validateUsernamePasswordUseCase: ValidateUsernamePasswordUseCase,
    private var saveLoggedInUsernameUseCase: AddLoggedInUsernameUseCase,
    private var hasUserLoggedInBeforeUseCase: HasUserLoggedInBeforeUseCase,
    private var getForgotPasswordUrlUseCase: GetForgotPasswordUrlUseCase,
    private var saveLocationUseCase: SaveLocationUseCase,
    private var isRequestLocationPermissionFirstTimeUseCase: IsRequestLocationPermissionFirstTimeUseCase,
    private var saveRequestLocationPermissionFirstTimeUseCase: SaveRequestLocationPermissionFirstTimeUseCase,
    private var isLocationPermissionPermanentDeniedUseCase: IsLocationPermissionPermanentDeniedUseCase,
    private var saveIsLocationPermissionPermanentDeniedUseCase: SaveIsLocationPermissionPermanentDeniedUseCase,
    private var tokenManager: TokenManager,
    private var deviceInfoManager: DeviceInfoManager,
    private val context: Context
) : ViewModel() {

    // Login
    private val _logInResult: MediatorLiveData<Result<LogInResult>> = logInUseCase.observe()

    // Receives the login payload even when it is null; a null payload still triggers
    // getAccessToken, with empty strings for both the token and the user name.
    private val _logInSuccess = MediatorLiveData<LogInResult?>()

    // Typed as MediatorLiveData rather than LiveData, so anything holding this property can also
    // set or post values on it.
    val logInSuccess: MediatorLiveData<LogInResult?>
        get() = _logInSuccess

    // Holds the developerMessage from toErrorResult, which is given the default login error
    // string; it becomes "" when the error has no message or the converted result has no
    // developerMessage.
    private val _logInFailure = MediatorLiveData<String>()

    val logInFailure: MediatorLiveData<String>
        get() = _logInFailure

    // Unit is posted on each loading callback, so this is a signal rather than a state; observers
    // can only tell that loading ended from a later success or failure.
    private val _logInLoading = MediatorLiveData<Unit>()

    val logInLoading: MediatorLiveData<Unit>
        get() = _logInLoading


    // Login-Pi Offline
    private val _logInPiOfflineResult: MediatorLiveData<Result<LogInResult>> = logInPiOfflineUseCase.observe()

    // Has the same shape as the online login, and success also leads to getAccessToken, so both
    // login paths end in the same token handling.
    private val _logInPiOfflineSuccess = MediatorLiveData<LogInResult?>()

    val logInPiOfflineSuccess: MediatorLiveData<LogInResult?>
        get() = _logInPiOfflineSuccess

    // Uses the same default error string as the online login when building its message.
    private val _logInPiOfflineFailure = MediatorLiveData<String>()

    val logInPiOfflineFailure: MediatorLiveData<String>
        get() = _logInPiOfflineFailure

    private val _logInPiOfflineLoading = MediatorLiveData<Unit>()

    val logInPiOfflineLoading: MediatorLiveData<Unit>
        get() = _logInPiOfflineLoading

    // Access-Token
    private val _getAccessTokenResult: MediatorLiveData<Result<AccessToken>> = getAccessTokenUseCase.observe()

    // Set only after tokenManager.save has run for the same token, so an observer can rely on
    // TokenManager already holding it. Its current value also supplies the username used when the
    // term-and-condition result arrives.
    private val _getAccessTokenSuccess = MediatorLiveData<AccessToken?>()

    val getAccessTokenSuccess: MediatorLiveData<AccessToken?>
        get() = _getAccessTokenSuccess

    // Built the same way as the login failure text: developerMessage, or "" when nothing can be
    // extracted.
    private val _getAccessTokenFailure = MediatorLiveData<String>()

    val getAccessTokenFailure: MediatorLiveData<String>
        get() = _getAccessTokenFailure

    private val _getAccessTokenLoading = MediatorLiveData<Unit>()

    val getAccessTokenLoading: MediatorLiveData<Unit>
        get() = _getAccessTokenLoading

    // Term Condition
    private val _checkTermConditionResult: MediatorLiveData<Result<Boolean>> = checkTermConditionUseCase.observe()

    // Holds the raw check result, which may be null; the decision derived from it goes to
    // needAcceptTermCondition or loggedIn instead.
    private val _checkTermConditionSuccess = MediatorLiveData<Boolean?>()

    val checkTermConditionSuccess: MediatorLiveData<Boolean?>
        get() = _checkTermConditionSuccess

    private val _checkTermConditionFailure = MediatorLiveData<String>()

    val checkTermConditionFailure: MediatorLiveData<String>
        get() = _checkTermConditionFailure

    private val _checkTermConditionLoading = MediatorLiveData<Unit>()

    val checkTermConditionLoading: MediatorLiveData<Unit>
        get() = _checkTermConditionLoading

    // Save Location
    private val _saveLocationResult: MediatorLiveData<Result<Boolean>> = saveLocationUseCase.observe()

    // Republishes the Boolean returned by the save-location use case without change.
    private val _saveLocationSuccess = MediatorLiveData<Boolean?>()

    val saveLocationSuccess: MediatorLiveData<Boolean?>
        get() = _saveLocationSuccess

    // Failure text for saveLocation, using the same default login error string.
    private val _saveLocationFailure = MediatorLiveData<String>()

    val saveLocationFailure: MediatorLiveData<String>
        get() = _saveLocationFailure

    private val _saveLocationLoading = MediatorLiveData<Unit>()

    val saveLocationLoading: MediatorLiveData<Unit>
        get() = _saveLocationLoading

    // Receives Unit only when the term-and-condition check returns an explicit false.
    private val _loggedInResult = MutableLiveData<Unit>()

    val loggedIn: MutableLiveData<Unit>
        get() = _loggedInResult

    // Carries the username that must accept the terms; this is "" when no access token has been
    // published yet in this ViewModel.
    private val _needAcceptTermConditionResult = MutableLiveData<String>()

    val needAcceptTermCondition: MutableLiveData<String>
        get() = _needAcceptTermConditionResult

    // Passed to getRememberCredentialUseCase on every call; init turns what arrives here into
    // hasRememberCredential and the checkbox state.
    private val _getRememberCredentialResult = MutableLiveData<Result<RememberCredential>>()

    // Posted only when the stored credential has a non-null username.
    private val _hasRememberCredential = MediatorLiveData<RememberCredential>()

    val hasRememberCredential: MediatorLiveData<RememberCredential>
        get() = _hasRememberCredential

    private val _getPiOfflineCredentialResult = MutableLiveData<Result<Boolean>>()

    private val _getPiOfflineCredential = MediatorLiveData<Boolean>()

    val getPiOfflineCredential: MediatorLiveData<Boolean>
        get() = _getPiOfflineCredential

    // true when a remembered username exists; false when the result or its username is null.
    private val _updateRememberCredentialCheckBox = MediatorLiveData<Boolean>()

    val updateRememberCredentialCheckBox: MediatorLiveData<Boolean>
        get() = _updateRememberCredentialCheckBox

    private val _saveRememberCredentialResult = MutableLiveData<Result<Unit>>()

    private val _clearRememberCredentialResult = MutableLiveData<Result<Unit>>()

    // Result of checkLogInMethod; true leads to bypassSelectLogInMethod, while false or null leads
    // to needSelectLogInMethod.
    private val _needSelectLogInMethodResult = MediatorLiveData<Result<Boolean>>()

    private val _needSelectLogInMethod = MediatorLiveData<Unit>()

    val needSelectLogInMethod: LiveData<Unit>
        get() = _needSelectLogInMethod

    private val _bypassSelectLogInMethod = MediatorLiveData<Unit>()

    val bypassSelectLogInMethod: LiveData<Unit>
        get() = _bypassSelectLogInMethod

    // Only the type of the event inside the holder decides which public stream fires.
    private val _validateUsernamePasswordResult = MediatorLiveData<Result<EventHolder<Event>>>()

    // Receives the credential carried by a ValidUsernamePassword event; any other event type, or a
    // null holder, posts nothing.
    private val _validUsernamePassword = MediatorLiveData<UserCredential>()

    val validUsernamePassword: LiveData<UserCredential>
        get() = _validUsernamePassword

    // Fires when validation yields a MissingInputField event; the credential stream stays
    // untouched in that case.
    private val _missingUsernamePasswordInputField = MediatorLiveData<Unit>()

    val missingUsernamePasswordInputField: LiveData<Unit>
        get() = _missingUsernamePasswordInputField

    private val _saveLoggedInUsernameResult = MutableLiveData<Result<Unit>>()

    private val _saveLoggedInUsername = MediatorLiveData<Unit>()

    val saveLoggedInUsername: MediatorLiveData<Unit>
        get() = _saveLoggedInUsername

    private val _hasUserLoggedInBeforeResult = MutableLiveData<Result<Boolean>>()

    // Republishes the Boolean from hasUserLoggedInBeforeUseCase as it is.
    private val _hasUserLoggedInBefore = MediatorLiveData<Boolean>()

    val hasUserLoggedInBefore: MediatorLiveData<Boolean>
        get() = _hasUserLoggedInBefore


    // Forgot-Password
    private val _getForgotPasswordUrlResult = MutableLiveData<Result<String>>()

    // Republishes the URL string from getForgotPasswordUrlUseCase as it is.
    private val _getForgotPasswordUrl = MediatorLiveData<String>()

    val getForgotPasswordUrl: MediatorLiveData<String>
        get() = _getForgotPasswordUrl


    // Whether location permission is being requested for the first time
    private val _isRequestLocationPermissionFirstTimeResult = MutableLiveData<Result<Boolean>>()

    // Nullable because the use case result is passed through without a default.
    private val _isRequestLocationPermissionFirstTime = MediatorLiveData<Boolean?>()

    val isRequestLocationPermissionFirstTime: MediatorLiveData<Boolean?>
        get() = _isRequestLocationPermissionFirstTime

    private val _saveRequestLocationPermissionFirstTimeResult = MutableLiveData<Result<Unit>>()

    // Posts Unit on success and drops the payload, so observers learn only that the save finished.
    private val _saveRequestLocationPermissionFirstTime = MediatorLiveData<Unit>()

    val saveRequestLocationPermissionFirstTime: MediatorLiveData<Unit>
        get() = _saveRequestLocationPermissionFirstTime


    // Whether location permission is permanently denied
    private val _isLocationPermissionPermanentDeniedResult = MutableLiveData<Result<Boolean>>()

    // Republishes the stored permanent-denied flag.
    private val _isLocationPermissionPermanentDenied = MediatorLiveData<Boolean>()

    val isLocationPermissionPermanentDenied: MediatorLiveData<Boolean>
        get() = _isLocationPermissionPermanentDenied

    private val _saveIsLocationPermissionPermanentDeniedResult = MutableLiveData<Result<Unit>>()

    // Like the first-time save, this signals completion only.
    private val _saveIsLocationPermissionPermanentDenied = MediatorLiveData<Unit>()

    val saveIsLocationPermissionPermanentDenied: MediatorLiveData<Unit>
        get() = _saveIsLocationPermissionPermanentDenied

    // Each result source is connected here exactly once, at construction. Only the five flows
    // started through execute get onError and onLoading handlers; the others handle success only,
    // so their failures reach no public stream from this block. Assigning .value inside a callback
    // requires that callback to run on the main thread, whereas postValue may be called from any
    // thread.
    init {
        // Login
        _logInResult.convert(_logInSuccess, onSuccess = {
            _logInSuccess.value = it
            getAccessToken(it?.basicToken ?: "", it?.userName ?: "")
        }, onError = {
            _logInFailure.postValue(it.message?.toErrorResult(context.getString(R.string.easyapp_login_default_error))?.developerMessage ?: "")
        }, onLoading = {
            _logInLoading.postValue(Unit)
        })

        // Login-Pi Offline
        _logInPiOfflineResult.convert(_logInPiOfflineSuccess, onSuccess = {
            _logInPiOfflineSuccess.value = it
            getAccessToken(it?.basicToken ?: "", it?.userName ?: "")
        }, onError = {
            _logInPiOfflineFailure.postValue(it.message?.toErrorResult(context.getString(R.string.easyapp_login_default_error))?.developerMessage ?: "")
        }, onLoading = {
            _logInPiOfflineLoading.postValue(Unit)
        })

        // Access-Token
        _getAccessTokenResult.convert(_getAccessTokenSuccess, onSuccess = { token ->
            tokenManager.save(token?.username ?: "", token?.accessToken ?: "", token?.refreshToken ?: "")
            _getAccessTokenSuccess.value = token
        }, onError = {
            _getAccessTokenFailure.postValue(it.message?.toErrorResult(context.getString(R.string.easyapp_login_default_error))?.developerMessage ?: "")
        }, onLoading = {
            _getAccessTokenLoading.postValue(Unit)
        })

        // Term Condition
        _checkTermConditionResult.convert(_checkTermConditionSuccess, onSuccess = {
            val needAcceptTermCondition = it ?: run { true }
            val username = _getAccessTokenSuccess.value?.username ?: ""

            if (needAcceptTermCondition) {
                // Example: if the token published earlier has username "user1" and the check
                // returns true or null, observers receive "user1" here.
                _needAcceptTermConditionResult.value = username
            } else {
                // Reached only for an explicit false, because a null result was already mapped to
                // true.
                _loggedInResult.value = Unit
            }

            _checkTermConditionSuccess.value = it
        }, onError = {
            _getAccessTokenFailure.postValue(it.message?.toErrorResult(context.getString(R.string.easyapp_login_default_error))?.developerMessage ?: "")
        }, onLoading = {
            _getAccessTokenLoading.postValue(Unit)
        })

        // Save Location
        _saveLocationResult.convert(_saveLocationSuccess, onSuccess = {
            _saveLocationSuccess.value = it
        }, onError = {
            _saveLocationFailure.postValue(it.message?.toErrorResult(context.getString(R.string.easyapp_login_default_error))?.developerMessage ?: "")
        }, onLoading = {
            _saveLocationLoading.postValue(Unit)
        })

        // Remember Credential
        _getRememberCredentialResult.convert(_hasRememberCredential, onSuccess = {
            if (it?.username != null) {
                // The credential is published before the checkbox update is posted.
                _hasRememberCredential.postValue(it)
                _updateRememberCredentialCheckBox.postValue(true)
            } else {
                // No credential value is posted here, so hasRememberCredential keeps whatever it
                // held before.
                _updateRememberCredentialCheckBox.postValue(false)
            }
        })

        // Choose Log-In Method
        _needSelectLogInMethodResult.convert(_needSelectLogInMethod, onSuccess = {
            if (it == true) {
                // Example: a result of true goes here, while false or a result without data posts
                // needSelectLogInMethod instead.
                _bypassSelectLogInMethod.postValue(Unit)
            } else {
                _needSelectLogInMethod.postValue(Unit)
            }
        })

        // Validate Username and Password
        _validateUsernamePasswordResult.convert(_validUsernamePassword, onSuccess = {
            val e = it?.event

            when (e) {
                is MissingInputField -> {
                    // Validation stops here for the UI; no credential is emitted.
                    _missingUsernamePasswordInputField.postValue(Unit)
                }
                is ValidUsernamePassword -> {
                    // Posts only the credential carried by the event, not the holder around it.
                    _validUsernamePassword.postValue(e.credential)
                }
            }
        })

        // Has User-Name Logged-In Before
        _hasUserLoggedInBeforeResult.convert(_hasUserLoggedInBefore, onSuccess = {
            _hasUserLoggedInBefore.postValue(it)
        })

        // Get Forgot-Password Url
        _getForgotPasswordUrlResult.convert(_getForgotPasswordUrl, onSuccess = {
            _getForgotPasswordUrl.postValue(it)
        })

        // Is-Request-Location Permission First-Time
        _isRequestLocationPermissionFirstTimeResult.convert(_isRequestLocationPermissionFirstTime, onSuccess = {
            _isRequestLocationPermissionFirstTime.postValue(it)
        })

        // The saved Boolean is not echoed back to observers.
        _saveRequestLocationPermissionFirstTimeResult.convert(_saveRequestLocationPermissionFirstTime, onSuccess = {
            _saveRequestLocationPermissionFirstTime.postValue(Unit)
        })

        // Is-Location Permission Permanent-Denied
        _isLocationPermissionPermanentDeniedResult.convert(_isLocationPermissionPermanentDenied, onSuccess = {
            _isLocationPermissionPermanentDenied.postValue(it)
        })

        // Completion signal only; the value that was written is not posted.
        _saveIsLocationPermissionPermanentDeniedResult.convert(_saveIsLocationPermissionPermanentDenied, onSuccess = {
            _saveIsLocationPermissionPermanentDenied.postValue(Unit)
        })

        // get Pi-Offline Credential
        _getPiOfflineCredentialResult.convert(_getPiOfflineCredential, onSuccess = {
            _getPiOfflineCredential.postValue(it)
        })
    }

    // The result arrives through _logInResult. On success, init continues to getAccessToken and
    // then to tokenManager.save.
    fun loginWithUsernameAndPassword(username: String, password: String) {
        logInUseCase.execute(Request(AuthRequest(username, password), true))
    }

    // Same path as the online login but through the offline use case; its results arrive through
    // _logInPiOfflineResult.
    fun loginPiOfflineWithUsernameAndPassword(username: String, password: String) {
        logInPiOfflineUseCase.execute(Request(AuthRequest(username, password), true))
    }

    // Public as well as called from the login callbacks; calling it directly skips login but runs
    // the same save-and-publish token handling.
    fun getAccessToken(basicToken: String, userName: String) {
        getAccessTokenUseCase.execute(Request(AccessTokenRequest(basicToken, userName), true))
    }

    // The username passed here goes into the request, but the outcome is reported with the
    // username of the last published access token.
    fun checkTermCondition(username: String?) {
        checkTermConditionUseCase.execute(CheckTermConditionRequest(username))
    }

    // The result is delivered into _getRememberCredentialResult and is handled by the
    // remember-credential wiring in init.
    fun getRememberCredential() {
        getRememberCredentialUseCase(Unit, _getRememberCredentialResult)
    }

    // Stores only the username; the password is not part of RememberCredential here.
    fun saveRememberCredential(username: String) {
        saveRememberCredentialUseCase(RememberCredential(username), _saveRememberCredentialResult)
    }

    // Nothing in init observes this result, so clearing gives no callback; call
    // getRememberCredential again to refresh the checkbox.
    fun clearRememberCredential() {
        clearRememberCredentialUseCase(Unit, _clearRememberCredentialResult)
    }

    // Delivers a Boolean into _getPiOfflineCredentialResult, which init republishes as
    // getPiOfflineCredential.
    fun getPiOfflineCredential() {
        getPiOfflineCredentialUseCase(Unit, _getPiOfflineCredentialResult)
    }

    // Clears the user token in TokenManager only; no LiveData here is reset, so
    // getAccessTokenSuccess still holds the previous token afterwards.
    fun logout() {
        tokenManager.clearUserToken()
    }

    // Its outcome becomes either needSelectLogInMethod or bypassSelectLogInMethod, never both.
    fun checkLogInMethod() {
        checkLogInMethodUseCase(Unit, _needSelectLogInMethodResult)
    }

    // Both fields may be null; the use case decides whether the input counts as missing.
    fun validateUsernamePassword(username: String?, password: String?) {
        validateUsernamePasswordUseCase(UserCredential(username, password), _validateUsernamePasswordResult)
    }

    // The answer arrives on hasUserLoggedInBefore as the use case's Boolean.
    fun hasUserLoggedInBefore(username: String) {
        hasUserLoggedInBeforeUseCase(username, _hasUserLoggedInBeforeResult)
    }

    // Its result goes to _saveLoggedInUsernameResult, which init does not observe.
    fun addUsernameToLoggedInList(username: String) {
        saveLoggedInUsernameUseCase(username, _saveLoggedInUsernameResult)
    }

    fun getForgotPasswordUrl() {
        getForgotPasswordUrlUseCase(Unit, _getForgotPasswordUrlResult)
    }

    // locationCode is sent as averageCode and ascCode as userLevel. userName comes from
    // TokenManager rather than from the arguments, and the device identifier is sent in the
    // MACAddress field.
    fun saveLocation(locationCode: String?,
                     ascCode: String?,
                     role: String?,
                     ipAddress: String?,
                     latitude: String?,
                     longitude: String?,
                     orderName: String?) {
        // Example: on a device reporting release "13", androidVersion is sent as "Android 13".
        // Source and appVersion are fixed strings, not read at runtime.
        saveLocationUseCase.execute(Request(SaveLatLngRequest(
                userName = tokenManager.getUserName(),
                averageCode = locationCode,
                userLevel = ascCode,
                role = role,
                latitude = latitude,
                longitude = longitude,
                orderName = orderName,
                source = "newEasyApp",
                ipAddress = ipAddress,
                MACAddress = deviceInfoManager.getDeviceId(),
                deviceName = DeviceName.getDeviceName(),
                androidVersion = "Android " + Build.VERSION.RELEASE,
                appVersion = "1.61"
        ), true))
    }

    // The answer arrives on isRequestLocationPermissionFirstTime and may be null.
    fun getIsRequestLocationPermissionFirstTime() {
        isRequestLocationPermissionFirstTimeUseCase(Unit, _isRequestLocationPermissionFirstTimeResult)
    }

    // Completion is signalled through saveRequestLocationPermissionFirstTime and carries no value.
    fun saveRequestLocationPermissionFirstTime(isFirstTime: Boolean) {
        saveRequestLocationPermissionFirstTimeUseCase(isFirstTime, _saveRequestLocationPermissionFirstTimeResult)
    }

    // The answer arrives on isLocationPermissionPermanentDenied.
    fun getIsLocationPermissionPermanentDenied() {
        isLocationPermissionPermanentDeniedUseCase(Unit, _isLocationPermissionPermanentDeniedResult)
    }

    // The Boolean passed as isFirstTime is what gets stored as the permanent-denied flag.
    fun saveLocationPermissionPermanentDenied(isFirstTime: Boolean) {
        saveIsLocationPermissionPermanentDeniedUseCase(isFirstTime, _saveIsLocationPermissionPermanentDeniedResult)
    }
}
